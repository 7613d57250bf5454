/*
 * Robolectric tests of the Quran reader. They take PlayerViewModel and the repositories from the
 * running Koin graph and point audio downloads at a local QuranAudioServer. They check loading,
 * playback of downloaded files, favourites, saved reader settings, sharing and the screen's
 * rendering. setUp points the audio base URL at the server and seeds the reader's DataStore files.
 * tearDown closes activities, clears the view models, and stops the server and Koin so that the
 * next test starts fresh. Tests wait on asynchronous work with await, whose blocks give null until
 * the wanted condition holds.
 */
package app.ayah.ui

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.work.impl.WorkManagerImpl
import app.datastore.StreamSerializer
import app.velvevio.DataStoreBundle
import app.velvevio.SuraRepository
import app.velvevio.readerSettings
import app.velvevio.updateTextSizeSettings
import app.velvevio.updateTextVisibilitySettings
import ayah.ChangeAyahTextSizeSettingsAction
import ayah.ChangeAyahTextVisibilitySettingsAction
import ayah.ChangeFavoriteAction
import ayah.PlayAyahAction
import ayah.ShareAyahAction
import ayah.UpdateAyahPlayerSettingsAction
import contract.AyahEvent
import contract.PlaybackToggleAction
import contract.SeekAction
import dc.AyahTextVisibilitySettings
import dc.AyahPlayerSettings
import dc.AyahTextSizeSettings
import di.AUDIO_BASE_URL_PROPERTY
import entity.FavoriteAyah
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import quranaudio.QuranAudioServer
import java.io.File
import java.util.Locale
import testsupport.await
import testsupport.screenshot
import testsupport.launch
import testsupport.closeActivities

@RunWith(RobolectricTestRunner::class)
class QuranReaderTest {
    /**
     * A new server for each test instance; it records the paths it is asked for in requests, which
     * the tests compare.
     */
    private val server = QuranAudioServer()
    /**
     * Keeps the view models so that store.clear() in tearDown clears them and cancels their
     * viewModelScope work.
     */
    private val store = ViewModelStore()

    @Before
    fun setUp() {
        // Set before any view model is made, so the audio files are fetched from the local server.
        System.setProperty(AUDIO_BASE_URL_PROPERTY, server.baseUrl)
        // DataStore 1.1.1 can fail a read that races the first write of a missing file, so each
        // test starts with the reader's four files holding their defaults.
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "datastore").apply { mkdirs() }
        mapOf(
            "ayah_player_settings.json" to StreamSerializer.PLAYER_SETTINGS_SERIALIZER,
            "ayah_text_visibility_settings.json" to StreamSerializer.TEXT_VISIBILITY_SERIALIZER,
            "ayah_text_size_settings.json" to StreamSerializer.TEXT_SIZE_SERIALIZER,
            "last_read_ayah_position.json" to StreamSerializer.LAST_READ_POSITION_SERIALIZER,
        ).forEach { (name, serializer) ->
            File(dir, name).takeUnless { it.exists() }?.outputStream()?.use { runBlocking { serializer.writeTo(serializer.defaultValue, it) } }
        }
    }

    @After
    fun tearDown() {
        closeActivities()
        store.clear()
        server.close()
        System.clearProperty(AUDIO_BASE_URL_PROPERTY)
        // Stopping Koin leaves no graph from this test for the next one.
        stopKoin()
        // Drops this test's WorkManager instance so the next test does not reuse it.
        WorkManagerImpl.setDelegate(null)
    }

    /** Opens sura 2 as the SingleSura route does and waits for its ayahs. */
    private fun openSura(): PlayerViewModel {
        // The handle carries the route's arguments, sura 2 with ayahId 0, in the form navigation
        // passes them.
        val vm = GlobalContext.get().get<PlayerViewModel> { parametersOf(SavedStateHandle(mapOf("suraId" to 2, "ayahId" to 0))) }
        store.put("reader", vm)
        vm.dispatch(AyahEvent.Load)
        // Sura 2 has five ayahs in the test database, so a list of five means loading has
        // finished.
        await { vm.currentState.recitations.takeIf { it.size == 5 } }
        return vm
    }

    /**
     * The path of the player's current media item, or null when there is none; for a downloaded
     * ayah it ends with the cached file's name.
     */
    private fun playingFile(vm: PlayerViewModel): String? = vm.player.currentMediaItem?.localConfiguration?.uri?.path

    @Test
    fun surasListFromShippedDatabase() = runBlocking {
        val suras = GlobalContext.get().get<SuraRepository>().getSuras().first()
        // The shipped test database holds three suras, with 3, 5 and 4 ayahs.
        assertEquals(listOf(1, 2, 3), suras.map { it.id })
        assertEquals(listOf(3, 5, 4), suras.map { it.ayahCount })
        assertEquals("Сура 2", suras[1].name)
    }

    @Test
    fun openSuraWithSavedSettingsThenPlayNextPreviousSeek() {
        val bundle = GlobalContext.get().get<DataStoreBundle>()
        // The settings are saved before the sura opens, so the view model has to pick them up when
        // it loads.
        runBlocking {
            bundle.updateTextSizeSettings(AyahTextSizeSettings(32, 20, 18))
            bundle.updateTextVisibilitySettings(AyahTextVisibilitySettings(true, false, true))
        }
        val vm = openSura()
        // The saved size and visibility reach state apart from the ayahs, so the test waits for
        // them separately.
        await { vm.currentState.takeIf { it.textSize.arabTextSize == 32 && !it.textVisibility.showTranscript } }
        assertEquals("Сура 2", vm.currentState.suraName)
        assertEquals("Текст-заглушка 2:1", vm.currentState.recitations[0].textTranslate)

        val cache = RuntimeEnvironment.getApplication().cacheDir
        vm.dispatch(PlayAyahAction(vm.currentState.recitations[1]))
        // Playing the second ayah of sura 2 downloads 002002.mp3 into cache/quran and plays that
        // file. The name is the sura and the ayah number, each written with three digits.
        assertEquals(File(cache, "quran/002002.mp3").path, await { playingFile(vm)?.takeIf { it.endsWith("002002.mp3") } })
        // The cached bytes must equal what the server sent for that path.
        assertArrayEquals(QuranAudioServer.clip("/002002.mp3"), File(cache, "quran/002002.mp3").readBytes())
        assertEquals(1, vm.currentState.index)

        vm.dispatch(AyahEvent.Next)
        await { playingFile(vm)?.takeIf { it.endsWith("002003.mp3") } }
        vm.dispatch(AyahEvent.Previous)
        await { playingFile(vm)?.takeIf { it.endsWith("002002.mp3") } }
        // Going back to ayah 2 still makes a third request for 002002.mp3, so each play asks the
        // server for the file again.
        assertEquals(listOf("/002002.mp3", "/002003.mp3", "/002002.mp3"), server.requests)

        // Paused and within the 101 ms clip, so the position stays where the seek puts it whether
        // or not the player has prepared the file yet.
        vm.dispatch(PlaybackToggleAction(false))
        vm.dispatch(SeekAction(50L))
        // The seek updates both the state's progress and the player's position right away, with no
        // waiting.
        assertEquals(50L, vm.currentState.progress)
        assertEquals(50L, vm.player.currentPosition)

        // Without the server the download gives no file instead of failing the player's coroutine.
        server.close()
        // Ayah 5 was never downloaded, so with the server gone getAyahAudio returns null instead
        // of throwing.
        assertEquals(null, runBlocking { vm.suraRepository.getAyahAudio(vm.currentState.recitations[4]) })
    }

    @Test
    fun ayahAudioIsAskedForWithAsciiDigitsInAnArabicLocale() {
        val vm = openSura()
        val locale = Locale.getDefault()
        // The default locale is switched to Arabic; the request must still be /002001.mp3, written
        // with ASCII digits.
        Locale.setDefault(Locale.forLanguageTag("ar"))
        try {
            vm.dispatch(PlayAyahAction(vm.currentState.recitations[0]))
            await { playingFile(vm)?.takeIf { it.endsWith("002001.mp3") } }
            assertEquals(listOf("/002001.mp3"), server.requests)
        } finally {
            // Restored even when the test fails, so later tests run under the original locale.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun favouriteAndSettings() {
        val vm = openSura()
        val koin = GlobalContext.get()
        val first = vm.currentState.recitations[0]

        vm.dispatch(ChangeFavoriteAction(first))
        await { vm.currentState.recitations[0].takeIf { it.isFavorite } }
        val favorites = runBlocking { koin.get<SuraRepository>().suraDao.getFavorites().first() }
        // Favouriting the first ayah of sura 2 is stored in the database as FavoriteAyah(2, 1),
        // not only in state.
        assertEquals(listOf(FavoriteAyah(2, 1)), favorites)

        vm.dispatch(ChangeAyahTextVisibilitySettingsAction(AyahTextVisibilitySettings(false, true, true)))
        vm.dispatch(ChangeAyahTextSizeSettingsAction(AyahTextSizeSettings(28, 24, 18)))
        vm.dispatch(UpdateAyahPlayerSettingsAction(AyahPlayerSettings(true, false)))
        val bundle = koin.get<DataStoreBundle>()
        // The three settings are written separately, so the test waits for one read of
        // readerSettings that already shows all three changes before it checks the values.
        val saved = await {
            runBlocking { bundle.readerSettings.first() }.takeIf { it.playerSettings.autoScrollEnable && it.textSize.transcriptTextSize == 24 && !it.textVisibility.showArabText }
        }
        assertEquals(AyahTextSizeSettings(28, 24, 18), saved.textSize)
        // Each setting is also checked in its own DataStore, not only in the combined
        // readerSettings flow.
        assertEquals(AyahTextSizeSettings(28, 24, 18), runBlocking { bundle.textSizeStore.data.first() })
        assertEquals(AyahTextVisibilitySettings(false, true, true), runBlocking { bundle.textVisibilityStore.data.first() })
        assertEquals(AyahPlayerSettings(true, false), runBlocking { bundle.playerSettingsStore.data.first() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenShowsAyahsAndSharesText() {
        // Sura 1, with three ayahs, is used here. The screen is set before the wait so that the
        // screenshot shows the loaded ayahs.
        val activity = launch(ComponentActivity::class.java).get()
        val vm = GlobalContext.get().get<PlayerViewModel> { parametersOf(SavedStateHandle(mapOf("suraId" to 1, "ayahId" to 0))) }
        store.put("reader", vm)
        activity.setContent { AyahScreen(vm, {}, {}) }
        await { vm.currentState.recitations.takeIf { it.size == 3 && it[0].textArab.isNotEmpty() } }

        vm.dispatch(ShareAyahAction(vm.currentState.recitations[1]))
        // Sharing starts a chooser activity; the intent it wraps, in EXTRA_INTENT, holds the text
        // that is sent.
        val chooser = await { shadowOf(activity).nextStartedActivity }
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The text is the sura name with the ayah number, then the Arabic text, the transcript and
        // the translation, separated by blank lines.
        assertEquals("Сура 1:2\n\nنص تجريبي 1:2\n\nnass tajribi 1:2\n\nТекст-заглушка 1:2", sent.getStringExtra(Intent.EXTRA_TEXT))

        screenshot(activity, "ayah_screen")
    }

    @Test
    fun storedSettingsMissingFieldsTakeDefaults() = runBlocking {
        // Only transcriptTextSize is stored, so the other two fields take their defaults, 28 and
        // 18.
        val read = StreamSerializer.TEXT_SIZE_SERIALIZER.readFrom("{\"transcriptTextSize\":24}".byteInputStream())
        assertEquals(AyahTextSizeSettings(28, 24, 18), read)
        // Likewise only showTranscript is stored, and the other two flags come back as their
        // default, true.
        val visibility = StreamSerializer.TEXT_VISIBILITY_SERIALIZER.readFrom("{\"showTranscript\":false}".byteInputStream())
        assertEquals(AyahTextVisibilitySettings(true, false, true), visibility)
    }
}
