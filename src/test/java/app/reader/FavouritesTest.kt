/*
 * Robolectric tests of the favourites reader screen. Favourites are set through the repository
 * taken from Koin's global context, and a ReaderViewModel from the same context is held in a local
 * ViewModelStore. The tests drive the view model either by sending LoadFavorites or by rendering
 * FavoritesScreen, then poll its state until the expected sura grouping appears. The first test
 * toggles favourites off with ItemEventMapper until none are left. The second test checks the
 * open-at-ayah callback, the analytics event and the share chooser's text.
 */
package app.reader

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelStore
import androidx.work.impl.WorkManagerImpl
import analytics.AnalyticsReporter
import app.reader.model.LoadFavorites
import app.velvevio.SuraRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import result.AppError
import result.Result
import tracking.AnalyticsEvent
import testsupport.await
import testsupport.screenshot
import testsupport.launch
import testsupport.closeActivities

@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    /**
     * Owns the view model put in by openFavourites; clearing it in tearDown calls the model's
     * onCleared before Koin is stopped.
     */
    private val store = ViewModelStore()

    @After
    fun tearDown() {
        closeActivities()
        store.clear()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
    }

    /**
     * A getter, not a stored value: it resolves the repository from the current global Koin
     * context on every access, so no test keeps an instance from an earlier context.
     */
    private val repository get() = GlobalContext.get().get<SuraRepository>()

    /** Favourites ayah [ayah] of sura [sura] as the reader's heart does. */
    private fun favourite(sura: Int, ayah: Int) = runBlocking {
        // Takes the first emission of the sura's flow and picks the ayah by its number; `first`
        // throws NoSuchElementException if the sura has no such ayah.
        repository.changeFavorite(repository.getSura(sura).first().ayah.first { it.ayahNumber == ayah })
    }

    private fun openFavourites(): ReaderViewModel {
        val vm = GlobalContext.get().get<ReaderViewModel>()
        // The key is only this store's map key; putting the model here ties its clearing to
        // tearDown.
        store.put("favourites", vm)
        return vm
    }

    /**
     * Reduces the state to pairs of sura id and ayah numbers, so one comparison checks the order
     * of both. For example, favourites 2:3, 1:2 and 2:1 give [(1, [2]), (2, [1, 3])].
     */
    private fun grouped(vm: ReaderViewModel) = vm.currentState.items.map { sura -> sura.id to sura.ayah.map { it.ayahNumber } }

    @Test
    fun favouritesGroupedBySuraThenEmptyWhenNoneLeft() {
        favourite(2, 3)
        favourite(1, 2)
        favourite(2, 1)
        val vm = openFavourites()
        vm.send(LoadFavorites)
        // `takeIf` yields null until the grouping matches, so the probe reports nothing until the
        // asynchronous load has produced the sorted result.
        await { grouped(vm).takeIf { it == listOf(1 to listOf(2), 2 to listOf(1, 3)) } }
        assertEquals(listOf("Сура 1", "Сура 2"), vm.currentState.items.map { it.name })
        // With the sorted grouping, items[1].ayah[1] is sura 2's second favourite, ayah 3.
        assertEquals("Текст-заглушка 2:3", vm.currentState.items[1].ayah[1].textTranslate)

        // Event 1 on the first item's ayah, 1:2, removes that favourite; the next wait expects
        // only sura 2 to remain.
        ItemEventMapper(vm, 1)(vm.currentState.items[0].ayah[0])
        await { grouped(vm).takeIf { it == listOf(2 to listOf(1, 3)) } }
        // Sura 2 is now items[0]. These two calls remove 2:1 and 2:3 and read the state without
        // waiting between them.
        ItemEventMapper(vm, 1)(vm.currentState.items[0].ayah[0])
        ItemEventMapper(vm, 1)(vm.currentState.items[0].ayah[1])

        // No favourite left: the repository reports a failure, the screen's state an empty list.
        await { vm.currentState.items.takeIf { it.isEmpty() } }
        assertEquals(Result.Failure(AppError.UNKNOWN), runBlocking { repository.getFavorites().first() })
        // The DAO itself emits an empty list, so the Failure seen above is produced in the
        // repository, not in storage.
        assertEquals(emptyList<Any>(), runBlocking { repository.suraDao.getFavorites().first() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenOpensAtAyahWithItsEventAndShares() {
        favourite(1, 2)
        favourite(2, 4)
        val events = mutableListOf<String>()
        // Fake reporter that records only event names; activation is ignored.
        val analytics = object : AnalyticsReporter {
            override fun activate(apiKey: String) = Unit
            override fun report(event: AnalyticsEvent) { events.add(event.name) }
        }
        val opened = mutableListOf<Pair<Int, Int>>()
        val activity = launch(ComponentActivity::class.java).get()
        val vm = openFavourites()
        // The first callback does nothing, the second records the sura and ayah the screen asks to
        // open, and the fake reporter collects events.
        activity.setContent { FavoritesScreen(vm, {}, { sura, ayah -> opened.add(sura to ayah) }, analytics) }
        // LoadFavorites is not sent here, so the load must come from the rendered screen itself.
        await { grouped(vm).takeIf { it == listOf(1 to listOf(2), 2 to listOf(4)) } }

        // Event 2 on sura 2's only ayah, 2:4, opens it through the callback and reports one event,
        // as the two asserts check.
        ItemEventMapper(vm, 2)(vm.currentState.items[1].ayah[0])
        await { opened.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(2 to 4), opened)
        assertEquals(listOf("CONTINUE_READ_SURA_FROM_FAVORITE"), events)

        // Event 0 on 1:2 shares the ayah. The screen starts a chooser whose EXTRA_INTENT carries
        // the text, made of three parts joined by blank lines.
        ItemEventMapper(vm, 0)(vm.currentState.items[0].ayah[0])
        val chooser = await { shadowOf(activity).nextStartedActivity }
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("نص تجريبي 1:2\n\nnass tajribi 1:2\n\nТекст-заглушка 1:2", sent.getStringExtra(Intent.EXTRA_TEXT))

        // Drains the main looper so pending composition and drawing are done before the capture.
        shadowOf(Looper.getMainLooper()).idle()
        screenshot(activity, "favourites")
    }
}
