package app.navigation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavDestination.Companion.hasRoute
import app.flow.operators.PrayerTimeRepository
import app.routes.ChooseLanguageRoute
import app.routes.IntroRoute
import app.routes.MainDetailRoute
import app.routes.SetupRoute
import coresettings.CoreSettingsRepository
import java.time.Duration
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import prayertime.dto.RamadanDto
import prayertime.dto.RamadanItemDto
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.pelranex.renrovio_app.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class DestinationsTest {

    @After
    fun tearDown() {
        stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun ramadanTabListsTheStoredDays() {
        runBlocking {
            GlobalContext.get().get<PrayerTimeRepository>().ramadanStore.updateData {
                RamadanDto(RamadanItemDto(1, "28.02.2025", "02.03.2025"))
            }
        }
        val activity = start(onboardingShown = true)
        click(activity, "Ramadan")
        assertCurrent(activity, MainDetailRoute::class)
        val shown = texts(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Day 1", "28.02.2025", "Day 2", "01.03.2025", "Day 3", "02.03.2025")))
        assertTrue(shown.toString(), !shown.contains("Day 4"))
    }

    @Test
    fun introLanguagePickLeadsToTheNextStep() {
        val activity = start(onboardingShown = false)
        assertCurrent(activity, IntroRoute::class)
        click(activity, "Русский")
        assertCurrent(activity, ChooseLanguageRoute::class)
        // Continue finishes onboarding: shown from now on, and the setup screen next.
        click(activity, "Continue")
        assertCurrent(activity, SetupRoute::class)
        assertTrue(GlobalContext.get().get<CoreSettingsRepository>().prefs.getBoolean("core_settings_on_boarding_showed", false))
    }

    private fun start(onboardingShown: Boolean): MainActivity {
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit()
            .putBoolean("core_settings_on_boarding_showed", onboardingShown)
            .putBoolean("prayer_time_show_ramadan_in_navigation", true)
            .commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun idle() {
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun assertCurrent(activity: MainActivity, route: KClass<*>) {
        val destination = activity.navigator.currentBackStackEntry?.destination
        assertTrue("current ${destination?.route}, expected ${route.simpleName}", destination?.hasRoute(route) == true)
    }

    private fun root(view: View): RootForTest? {
        if (view is RootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) root(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    private fun nodes(node: SemanticsNode, out: MutableList<SemanticsNode> = mutableListOf()): List<SemanticsNode> {
        out.add(node)
        node.children.forEach { nodes(it, out) }
        return out
    }

    private fun allNodes(activity: MainActivity): List<SemanticsNode> =
        nodes(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)

    private fun texts(activity: MainActivity): List<String> =
        allNodes(activity).flatMap { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
        }

    /** Taps the clickable node that holds the text. */
    private fun click(activity: MainActivity, text: String) {
        val node = allNodes(activity).first { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                nodes(node).any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
