package ru.pelranex.renrovio_app.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.toRoute
import app.navigation.RouteNavigationHandler
import app.routes.ChooseLanguageRoute
import app.routes.DetailsRoute
import app.routes.ExtraListRoute
import app.routes.FavoritesRoute
import app.routes.HomeRoute
import app.routes.IntroRoute
import app.routes.MainDetailRoute
import app.routes.MainRoute
import app.routes.PrayerAlertRoute
import app.routes.PrayerNotificationRoute
import app.routes.RootDialogRoute
import app.routes.RootRoute
import app.routes.SetupRoute
import app.sura.SingleSura
import coresettings.CoreSettingsRepository
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun mainWindowShowsTabsAndOpensEveryDestination() {
        val activity = start(onboardingShown = true, ramadan = false)
        assertCurrent(activity, HomeRoute::class)
        val texts = texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Prayer times", "Catalog", "Settings")))
        assertFalse(texts.contains("Ramadan"))

        // Each tab, tapped in the bar.
        click(activity, "Catalog")
        assertCurrent(activity, MainRoute::class)
        click(activity, "Settings")
        assertCurrent(activity, RootDialogRoute::class)
        click(activity, "Prayer times")
        assertCurrent(activity, HomeRoute::class)

        // Every registered destination opens its screen; the bar shows on tabs only.
        val destinations = listOf<Pair<Any, String>>(
            RootRoute to "About the app", IntroRoute to "Welcome", DetailsRoute(5, 30) to "Details",
            PrayerNotificationRoute() to "Prayer alarm", SetupRoute(true) to "Setup",
            ChooseLanguageRoute(true) to "Info", PrayerAlertRoute() to "Extras", ExtraListRoute to "Downloads",
        )
        for ((route, title) in destinations) {
            activity.navigator.navigate(route)
            idle()
            assertCurrent(activity, route::class)
            val shown = texts(activity)
            assertTrue("$title in $shown", shown.contains(title))
            assertFalse("no tabs on $title: $shown", shown.contains("Catalog"))
        }

        // A destination's message handler posts to the scaffold's snackbar.
        activity.navigator.navigate(HomeRoute)
        idle()
        for (kind in 0..8) {
            RouteNavigationHandler(activity.lifecycleScope, activity.snackbarHostState, kind).invoke("Message $kind")
            idle()
            assertTrue(texts(activity).toString(), texts(activity).contains("Message $kind"))
            activity.snackbarHostState.currentSnackbarData?.dismiss()
            idle()
        }
        RouteNavigationHandler(activity.lifecycleScope, activity.snackbarHostState, 1).invoke("Times updated")
        idle()
        screenshot(activity, "main")
    }

    @Test
    fun firstStartOpensOnboardingAndRamadanTabFollowsPreference() {
        val activity = start(onboardingShown = false, ramadan = true)
        assertCurrent(activity, IntroRoute::class)
        assertFalse(texts(activity).contains("Catalog"))

        activity.navigator.navigate(HomeRoute)
        idle()
        click(activity, "Ramadan")
        assertCurrent(activity, MainDetailRoute::class)
    }

    @Test
    fun catalogListsSurasAndOpensReaderAndFavourites() {
        val activity = start(onboardingShown = true, ramadan = false)
        click(activity, "Catalog")
        awaitTexts(activity, "Сура 1", "3 ayahs", "Сура 2", "5 ayahs", "Сура 3", "4 ayahs")

        // A tapped sura opens the reader with its ayahs.
        click(activity, "Сура 2")
        assertEquals(SingleSura(2, 0), activity.navigator.currentBackStackEntry!!.toRoute<SingleSura>())
        awaitTexts(activity, "Сура 2", "Текст-заглушка 2:1", "Текст-заглушка 2:2")

        // An ayah made favourite there shows in the favourites, whose row opens the reader at it.
        clickDescription(activity, "favorite", 1)
        activity.navigator.popBackStack()
        idle()
        clickDescription(activity, "favourites", 0)
        assertCurrent(activity, FavoritesRoute::class)
        awaitTexts(activity, "2:2")
        click(activity, "2:2")
        assertEquals(SingleSura(2, 2), activity.navigator.currentBackStackEntry!!.toRoute<SingleSura>())
        screenshot(activity, "catalog_reader")
    }

    private fun start(onboardingShown: Boolean, ramadan: Boolean): MainActivity {
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit()
            .putBoolean("core_settings_on_boarding_showed", onboardingShown)
            .putBoolean("prayer_time_show_ramadan_in_navigation", ramadan)
            .commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    // The suras and ayahs load on background threads; waits up to 20 s for them to show.
    private fun awaitTexts(activity: MainActivity, vararg expected: String) {
        val end = System.currentTimeMillis() + 20_000
        while (!texts(activity).containsAll(expected.toList())) {
            assertTrue(texts(activity).toString(), System.currentTimeMillis() < end)
            Thread.sleep(50)
            idle()
        }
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

    /** Taps the [index]th clickable node whose icon has the description. */
    private fun clickDescription(activity: MainActivity, description: String, index: Int) {
        val node = allNodes(activity).filter { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                nodes(node).any { child -> child.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.contains(description) }
        }[index]
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun screenshot(activity: MainActivity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream(File("target/$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertEquals(true, bitmap.width > 0)
    }
}
