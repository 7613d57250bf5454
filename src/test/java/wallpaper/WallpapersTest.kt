/*
 * Opens the app under Robolectric, goes from Settings to Wallpapers, waits for the grid that the
 * local prayer-time server fills, taps the first image and checks that a bitmap of that server's
 * first colour reaches the wallpaper manager, then that the screen returns to the root dialog.
 * Each test starts the server before it runs and stops it afterwards. RecordingWallpaperManager
 * takes the place of WallpaperManager.setStream through the shadow named in @Config, and keeps
 * each decoded bitmap in a shared map that the test polls.
 */
package wallpaper

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import java.io.InputStream
import androidx.navigation.NavDestination.Companion.hasRoute
import app.routes.RootDialogRoute
import app.routes.WallpapersRoute
import coresettings.CoreSettingsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import prayerserver.PrayerTimeServer
import ru.pelranex.renrovio_app.ui.MainActivity
import testsupport.allNodes
import testsupport.clickables
import testsupport.hasDescription
import testsupport.hasText
import testsupport.idleMain
import testsupport.screenshot
import testsupport.tap
import testsupport.startPrayerTimeServer
import testsupport.stopPrayerTimeServer
import testsupport.launch

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [RecordingWallpaperManager::class])
class WallpapersTest {
    private lateinit var server: PrayerTimeServer

    @Before
    fun setUp() {
        server = startPrayerTimeServer()
    }

    @After
    fun tearDown() {
        // The map lives in a companion object and is shared by the whole process, so a later test
        // would otherwise find this test's bitmap already there.
        RecordingWallpaperManager.set.clear()
        stopPrayerTimeServer(server)
    }

    @Test
    fun tappedWallpaperDownloadsAndIsSet() {
        // The preference is committed, which writes it synchronously, before the activity is
        // launched, so the value is in place when MainActivity starts.
        GlobalContext.get().get<CoreSettingsRepository>().prefs.edit().putBoolean("core_settings_on_boarding_showed", true).commit()
        val activity = launch(MainActivity::class.java).get()
        idle()
        click(activity, "Settings")
        click(activity, "Wallpapers")
        assertTrue(activity.navigator.currentBackStackEntry!!.destination.hasRoute(WallpapersRoute::class))

        // The grid shows the stand-in's four images; the first one tapped becomes the wallpaper.
        // Drawing the window runs the layout pass that composes the grid's items.
        await({ "${server.requests}" }) { screenshot(activity, "wallpapers"); allNodes(activity).count(hasDescription("wallpaper")).takeIf { it == 4 } }
        // The grid's four items must come from this list request.
        assertTrue(server.requests.contains("/prayer-time/wallpapers"))
        screenshot(activity, "wallpapers")
        // first() is the first clickable node described as "wallpaper", and the assertion below
        // expects it to fetch 0.png.
        clickables(allNodes(activity), hasDescription("wallpaper")).first().tap()
        // Polls until setStream has stored a bitmap under FLAG_SYSTEM.
        val set = await { RecordingWallpaperManager.set[WallpaperManager.FLAG_SYSTEM] }
        // 0.png is WALLPAPER_COLOURS[0], which is 0x1E5B4F; the decoded pixel adds full alpha,
        // giving 0xFF1E5B4F. Pixel (10, 10) lies inside the 60×100 image.
        assertEquals(0xFF1E5B4F.toInt(), set.getPixel(10, 10))
        assertTrue(server.requests.contains("/prayer-time/wallpapers/0.png"))

        // Done closes the wallpapers screen.
        await { activity.navigator.currentBackStackEntry?.destination?.takeIf { it.hasRoute(RootDialogRoute::class) } }
    }

    private fun idle() = idleMain(5)

    /**
     * Calls testsupport.await with this test's fixed numbers and with idle as the step between
     * tries, so each probe sees a drained main looper.
     */
    private fun <T : Any> await(describe: () -> String = { "" }, probe: () -> T?): T =
        testsupport.await(30_000, ::idle, 20, describe, probe)

    /** Taps the innermost clickable node that holds the text. */
    private fun click(activity: MainActivity, text: String) {
        clickables(allNodes(activity), hasText(text)).last().tap()
        // Idling after the tap lets navigation settle before the next lookup of nodes.
        idle()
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
        // which is a bit mask: FLAG_SYSTEM or FLAG_LOCK alone stores the bitmap under that one
        // key, both flags store the same bitmap under each key, and 0 stores nothing.
        for (flag in listOf(WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK)) if (which and flag != 0) set[flag] = bitmap
        // Returns a fixed non-zero id whatever was stored.
        return 1
    }

    companion object {
        val set = java.util.concurrent.ConcurrentHashMap<Int, Bitmap>()
    }
}
