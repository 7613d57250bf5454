package app.prayer.di2

import alarms.PrayerAlarmScheduler
import manager.PrayerTimeManager
import org.koin.androidx.workmanager.dsl.worker
import org.koin.dsl.module
import ru.pelranex.features.prayer_time.presentation.workManager.PrayerTimeDataSyncWorker
import ru.pelranex.features.prayer_time.presentation.workManager.RamadanDataSyncWorker

val prayerTimeModule = module {

    // Koin's WorkManager factory builds these workers. Each get() fills a constructor parameter by
    // position, so reordering those parameters needs matching types here.
    worker { PrayerTimeDataSyncWorker(get(), get(), get()) }
    worker { RamadanDataSyncWorker(get(), get(), get()) }

    // One scheduler is shared, registered only as PrayerTimeManager, so asking Koin for
    // PrayerAlarmScheduler itself will not resolve.
    single<PrayerTimeManager> {
        PrayerAlarmScheduler(
            api = get(),
            store = get()
        )
    }
}
