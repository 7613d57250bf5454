package app.prayer.di2

import alarms.PrayerAlarmRepository
import alarms.PrayerAlarmScheduler
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import prayeralarm.PrayerAlarmViewModel
import prayer.ui.EventViewModel
import ru.pelranex.features.prayer_time.presentation.workManager.PrayerTimeDataSyncWorker
import ru.pelranex.features.prayer_time.presentation.workManager.RamadanDataSyncWorker
import app.screen.StateEventHandler
import app.screen2.ScreenModel
import app.ui.compose.ScreenViewModel

val prayerTimeModule = module {

    // Koin's WorkManager factory builds these workers. Each get() fills a constructor parameter by
    // position, so reordering those parameters needs matching types here.
    worker { PrayerTimeDataSyncWorker(get(), get(), get()) }
    worker { RamadanDataSyncWorker(get(), get(), get()) }

    viewModel {
        ScreenModel(
            infoRepository = get(),
            locationPermissionUseCase = get(),
        )
    }
    viewModel {
        StateEventHandler(
            screenState = get(),
            redirectTool = get(),
        )
    }
    viewModel {
        EventViewModel(
            uiMapper = get(),
            stateManager = get(),
            eventBus = get(),
            appContainer = get(),
        )
    }
    viewModel {
        ScreenViewModel(
            repository = get(),
            appContainer = get(),
        )
    }
    viewModel {
        PrayerAlarmViewModel(
            prayerAlarmService = get(),
            preferences = get(),
            remoteConfig = get()
        )
    }
    // One scheduler is shared, registered only as PrayerAlarmRepository, so asking Koin for
    // PrayerAlarmScheduler itself will not resolve.
    single<PrayerAlarmRepository> {
        PrayerAlarmScheduler(
            preferences = get(),
            context = get()
        )
    }
}
