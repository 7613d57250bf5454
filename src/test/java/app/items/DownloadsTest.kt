/*
 * Robolectric tests of the sura downloads screen. PageListViewModel lists the suras with how many
 * of each one's ayah files are in cache/quran. Confirming downloads the missing files of the
 * selected suras from a local QuranAudioServer. The tests cover a download that skips a cached
 * file, a cancel during a request, a failing download and the screen's rendering. Each test gets
 * the view model from Koin with the route's SavedStateHandle and keeps it in a ViewModelStore that
 * tearDown clears.
 */
package app.items

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.work.impl.WorkManagerImpl
import app.velvevio.SuraRepository
import contract.PageAction
import contract.ShowMessage
import di.AUDIO_BASE_URL_PROPERTY
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import quranaudio.QuranAudioServer
import java.io.File
import java.util.concurrent.CountDownLatch
import testsupport.await
import testsupport.screenshot
import testsupport.launch
import testsupport.closeActivities

@RunWith(RobolectricTestRunner::class)
class DownloadsTest {
    private val server = QuranAudioServer()
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        System.setProperty(AUDIO_BASE_URL_PROPERTY, server.baseUrl)
    }

    @After
    fun tearDown() {
        closeActivities()
        // Releases any request the server is still holding, so it is not left waiting on the latch
        // when it is closed.
        server.hold?.countDown()
        store.clear()
        server.close()
        System.clearProperty(AUDIO_BASE_URL_PROPERTY)
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * Read again on each use, since each test gets its own application and cache directory.
     */
    private val cache get() = File(RuntimeEnvironment.getApplication().cacheDir, "quran")

    /** The downloads screen's view model as the DownloadSura route opens it. */
    private fun openDownloads(handle: SavedStateHandle): PageListViewModel {
        val vm = GlobalContext.get().get<PageListViewModel> { parametersOf(handle) }
        store.put("downloads", vm)
        return vm
    }

    /**
     * storedCount of each sura in list order, suras 1, 2 and 3.
     */
    private fun counts(vm: PageListViewModel) = vm.currentState.items.map { it.storedCount }

    /** Ayah 2:1 played earlier in the reader, so its file is in the cache. */
    private fun playedBefore() = runBlocking {
        val repository = GlobalContext.get().get<SuraRepository>()
        // Downloads the first ayah of sura 2 through the repository, which leaves 002001.mp3 in
        // the cache.
        repository.getAyahAudio(repository.getSura(2).first().ayah[0])
    }

    @Test
    fun downloadsMissingAyahFilesAndCountRises() {
        playedBefore()
        val vm = openDownloads(SavedStateHandle(mapOf("suraId" to 2)))
        vm.setEvent(PageAction.Reload)
        // With 2:1 cached, sura 2 shows one stored file and the other suras none.
        await { counts(vm).takeIf { it == listOf(0, 1, 0) } }
        assertEquals(listOf(3, 5, 4), vm.currentState.items.map { it.info.ayahCount })

        // Tapping the second row selects sura 2; Confirm then downloads the selected suras.
        ItemClickHandler(vm, 0)(vm.currentState.items[1])
        assertTrue(vm.currentState.items[1].isSelected)
        vm.setEvent(PageAction.Confirm)
        // A count of 5 with the dialog closed shows that the download has ended.
        await { counts(vm).takeIf { it == listOf(0, 5, 0) && vm.currentState.dialog == null } }
        assertFalse(vm.currentState.items[1].isSelected)
        // Only the missing files were asked for.
        assertEquals((1..5).map { "/00200$it.mp3" }, server.requests)
        (2..5).forEach { assertArrayEquals(QuranAudioServer.clip("/00200$it.mp3"), File(cache, "00200$it.mp3").readBytes()) }
    }

    @Test
    fun cancelStopsTheDownload() {
        val vm = openDownloads(SavedStateHandle(mapOf("suraId" to 3)))
        vm.setEvent(PageAction.Reload)
        await { counts(vm).takeIf { it == listOf(0, 0, 0) } }
        ItemClickHandler(vm, 0)(vm.currentState.items[2])
        // The server does not answer while the latch is held, so the download is still in its
        // first request when Cancel is sent.
        val hold = CountDownLatch(1)
        server.hold = hold
        vm.setEvent(PageAction.Confirm)
        await { server.requests.takeIf { it.isNotEmpty() } }
        assertEquals(3 to 0, vm.currentState.range)

        vm.setEvent(PageAction.Cancel)
        hold.countDown()
        await { vm.currentState.takeIf { it.dialog == null && !it.isLoading } }
        // Waits, then runs the main looper's pending work, so any work still running after the
        // cancel would show up in requests, counts or files before the checks.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("/003001.mp3"), server.requests)
        assertEquals(listOf(0, 0, 0), counts(vm))
        // Cancel keeps the selection, so the next Confirm downloads the same sura again.
        assertTrue(vm.currentState.items[2].isSelected)
        assertFalse(File(cache, "003001.mp3").exists())

        // A download started after the cancel runs to its end.
        server.hold = null
        vm.setEvent(PageAction.Confirm)
        // Sura 3 has four ayahs, and all four are stored.
        await { counts(vm).takeIf { it == listOf(0, 0, 4) && vm.currentState.dialog == null } }
    }

    @Test
    fun failedDownloadShowsItsMessageAndClosesTheDialog() {
        val vm = openDownloads(SavedStateHandle(mapOf("suraId" to 1)))
        vm.setEvent(PageAction.Reload)
        await { counts(vm).takeIf { it == listOf(0, 0, 0) } }
        ItemClickHandler(vm, 0)(vm.currentState.items[0])
        server.close()
        // Collecting starts before Confirm, so the ShowMessage effect is not missed.
        val message = CoroutineScope(Dispatchers.IO).async { vm.effects.first { it is ShowMessage } }
        vm.setEvent(PageAction.Confirm)
        await { message.takeIf { it.isCompleted } }
        // With the server closed, the message names NETWORK as the kind of failure.
        assertEquals(ShowMessage("Download failed: NETWORK"), runBlocking { message.await() })
        await { vm.currentState.takeIf { it.dialog == null } }
        assertEquals(listOf(0, 0, 0), counts(vm))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenListsSurasWithStoredCounts() {
        playedBefore()
        val activity = launch(ComponentActivity::class.java).get()
        // The graph's destination gives no sura: the route's default, sura 1, is scrolled to.
        val vm = openDownloads(SavedStateHandle())
        assertEquals(1, vm.route.suraId)
        activity.setContent { PageListScreen(vm, {}, {}) }
        await { counts(vm).takeIf { it == listOf(0, 1, 0) } }
        // Selects sura 3 and runs the main looper so that the screenshot shows the selection.
        ItemClickHandler(vm, 0)(vm.currentState.items[2])
        shadowOf(Looper.getMainLooper()).idle()

        screenshot(activity, "downloads")
    }
}
