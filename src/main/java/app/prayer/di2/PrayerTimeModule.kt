/*
 * Registers with Koin the prayer-time feature's two background sync workers, its screen view
 * models and one shared scheduler singleton. Every constructor argument comes from get(), so each
 * dependency must be declared in a module loaded with this one. If one is missing, creating that
 * worker or view model fails when it is requested, not at startup.
 */
package app.prayer.di2

import alarms.PrayerAlarmScheduler
import app.ui.compose.EventsViewModel
import app.screen2.ScreenModel
import manager.PrayerTimeManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import prayer.ui.LocationViewModel
import prayeralarm.PrayerAlarmViewModel
import ru.pelranex.features.prayer_time.presentation.workManager.PrayerTimeDataSyncWorker
import ru.pelranex.features.prayer_time.presentation.workManager.RamadanDataSyncWorker
import wallpaper.WallpapersViewModel

val prayerTimeModule = module {

    // Both sync workers take three positional arguments, and Koin resolves each get() by the
    // declared type of the parameter in that position.
    worker { PrayerTimeDataSyncWorker(get(), get(), get()) }
    worker { RamadanDataSyncWorker(get(), get(), get()) }

    viewModel {
        ScreenModel(
            scheduler = get(),
            repository = get(),
            appPreferences = get(),
        )
    }
    viewModel {
        LocationViewModel(
            repository = get(),
            scheduler = get(),
            appPreferences = get(),
        )
    }
    viewModel {
        PrayerAlarmViewModel(
            savedStateHandle = get(),
            repository = get(),
            preferences = get(),
        )
    }

    viewModel { EventsViewModel(repository = get()) }

    viewModel {
        WallpapersViewModel(
            api = get(),
            appPreferences = get(),
        )
    }

    // One scheduler is shared, registered only as PrayerTimeManager, so asking Koin for
    // PrayerAlarmScheduler itself will not resolve.
    single<PrayerTimeManager> {
        PrayerAlarmScheduler(
            repository = get(),
            alarmScheduler = get()
        )
    }
}
