package di

import alarm.scheduling.AlarmIdStore
import alarm.storage.AlarmDatabase
import alarm.storage.AlarmStateDao
import android.content.Context
import androidx.room.Room
import handler.AlarmHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.dsl.module

/**
 * The alarm table and id counter AlarmScheduler keeps its alarms in, the fired-alarm handler, and
 * the app scope the alarm receivers launch their work on (one failed job does not cancel it).
 */
val alarmModule = module {
    // Work launched here runs on the Default dispatcher, off the main thread that onReceive is
    // called on.
    single<CoroutineScope>(Qualifiers.appScope) { CoroutineScope(SupervisorJob() + Dispatchers.Default) }
    single<AlarmDatabase> {
        // A schema change drops the stored alarm rows instead of migrating them.
        Room.databaseBuilder(get<Context>(), AlarmDatabase::class.java, "alarm.db")
            .fallbackToDestructiveMigration()
            .build()
    }
    single { AlarmStateDao(get<AlarmDatabase>().alarmDao()) }
    // The id counter lives in its own preferences file, apart from the Room table, so a
    // destructive migration leaves it untouched.
    single { AlarmIdStore(get<Context>().getSharedPreferences("prayer_alarms", Context.MODE_PRIVATE)) }
    single { AlarmHandler(get()) }
}
