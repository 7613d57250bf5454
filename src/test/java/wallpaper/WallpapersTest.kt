package wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import java.io.InputStream
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.NavDestination.Companion.hasRoute
import app.routes.RootDialogRoute
import app.routes.WallpapersRoute
import coresettings.CoreSettingsRepository
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import prayerserver.PrayerTimeServer
import ru.pelranex.renrovio_app.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingWallpaperManager::class])
class WallpapersTest {
    private lateinit var server: PrayerTimeServer

    @Before
    fun setUp() {
        server = PrayerTimeServer().start()
        System.setProperty("prayer_api_base_url", server.baseUrl)
    }

    @After
    fun tearDown() {
        RecordingWallpaperManager.set.clear()
        server.stop()
        System.clearProperty("prayer_api_base_url")
        stopKoin()
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
    }

    @Test
    fun tappedWallpaperDownloadsAndIsSet() {
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit().putBoolean("core_settings_on_boarding_showed", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        click(activity, "Settings")
        click(activity, "Wallpapers")
        assertTrue(activity.navigator.currentBackStackEntry!!.destination.hasRoute(WallpapersRoute::class))

        // The grid shows the stand-in's four images; the first one tapped becomes the wallpaper.
        // Drawing the window runs the layout pass that composes the grid's items.
        await({ "${server.requests}" }) { screenshot(activity, "wallpapers"); allNodes(activity).count { "wallpaper" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }.takeIf { it == 4 } }
        assertTrue(server.requests.contains("/prayer-time/wallpapers"))
        screenshot(activity, "wallpapers")
        val wallpaper = allNodes(activity).first { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                nodes(node).any { "wallpaper" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        }
        wallpaper.config[SemanticsActions.OnClick].action!!.invoke()
        val set = await { RecordingWallpaperManager.set[WallpaperManager.FLAG_SYSTEM] }
        assertEquals(0xFF1E5B4F.toInt(), set.getPixel(10, 10))
        assertTrue(server.requests.contains("/prayer-time/wallpapers/0.png"))

        // Done closes the wallpapers screen.
        await { activity.navigator.currentBackStackEntry?.destination?.takeIf { it.hasRoute(RootDialogRoute::class) } }
    }

    private fun idle() {
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
    }

    private fun <T : Any> await(describe: () -> String = { "" }, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (true) {
            idle()
            probe()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out ${describe()}" }
            Thread.sleep(20)
        }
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

    /** Taps the innermost clickable node that holds the text. */
    private fun click(activity: MainActivity, text: String) {
        val node = allNodes(activity).last { node ->
            node.config.contains(SemanticsActions.OnClick) &&
                nodes(node).any { child -> child.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { it.text == text } }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun screenshot(activity: MainActivity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target").mkdirs()
        FileOutputStream(File("target/$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

/**
 * Records the wallpaper streams set, by flag. (Robolectric 4.18.1's ShadowWallpaperManager names
 * the SDK 36 class WallpaperDescription, so WallpaperManager can't load with it on SDK 35.)
 */
@Implements(WallpaperManager::class)
class RecordingWallpaperManager {
    @Implementation
    protected fun setStream(bitmapData: InputStream, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        val bitmap = BitmapFactory.decodeStream(bitmapData)
        for (flag in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) if (which and flag != 0) set[flag] = bitmap
        return 1
    }

    companion object {
        val set = java.util.concurrent.ConcurrentHashMap<Int, Bitmap>()
    }
}
