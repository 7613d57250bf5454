package app.prayer.di

import alarm.scheduling.AlarmScheduler
import android.app.AlarmManager
import android.content.Context
import androidx.room.Room
import api.PrayerApiService
import app.flow.operators.PrayerTimeRepository
import config.ApiClientConfig
import http.OkHttpClientBuilder
import network.RetrofitClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope as KoinScope
import prayertime.PrayerTimeDao
import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase
import ru.pelranex.renrovio_app.R
import settings.prayerTimeAlarmSettingsDataStore
import settings.prayerTimeDataStore
import settings.ramadanDataStore

internal object DependencyFactory {
    /**
     * Room opens "prayer_time.db"; on a schema version with no migration it drops and recreates
     * the tables, losing stored prayer times.
     */
    val DATABASE_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        Room.databaseBuilder(
            context = scope.get<Context>(),
            klass = PrayerTimeDatabase::class.java,
            name = "prayer_time.db",
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * The DAO comes from the database singleton, so both share one Room instance.
     */
    val DAO_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        scope.get<PrayerTimeDatabase>().prayerTimeDao()
    }

    /**
     * Client identity and version are fixed here; the locale is passed as a lambda, so the current
     * default is read each time it is invoked, not once at build. The base URL is the
     * prayer_api_base_url setting: the system property of that name, else the string resource.
     */
    val API_CLIENT_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        RetrofitClient(
            baseUrl = System.getProperty("prayer_api_base_url")
                ?: scope.get<Context>().getString(R.string.prayer_api_base_url),
            apiClientConfig = ApiClientConfig(
                userId = "YOUR_APP_ID",
                locale = SystemLocaleProvider.SYSTEM_LOCALE,
                versionCode = 10802,
                versionName = "1.8.2",
            ),
            okHttpClientBuilder = OkHttpClientBuilder().apply {
                // Logging level NONE keeps request and response data out of logs.
                loggingLevel = HttpLoggingInterceptor.Level.NONE
            },
        )
    }

    /**
     * The service is created from the singleton client's Retrofit, so all calls share its base URL
     * and HTTP client.
     */
    val API_SERVICE_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        scope
            .get<RetrofitClient>()
            .retrofit
            .create(PrayerApiService::class.java)
    }

    /**
     * The repository joins the API service, the dao and the three prayer data stores, which come
     * from Context extension properties.
     */
    val PRAYER_REPOSITORY_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        val context = scope.get<Context>()
        PrayerTimeRepository(
            apiService = scope.get<PrayerApiService>(),
            dao = scope.get<PrayerTimeDao>(),
            dataStore = context.prayerTimeAlarmSettingsDataStore,
            settingsStore = context.prayerTimeDataStore,
            ramadanStore = context.ramadanDataStore,
        )
    }

    /**
     * Alarms set by the prayer-time coordinator; the set ones are kept in the alarm table, the
     * last id in the "prayer_alarms" prefs.
     */
    val ALARM_SCHEDULER_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        val context = scope.get<Context>()
        AlarmScheduler(
            context = context,
            alarmManager = context.getSystemService(AlarmManager::class.java)!!,
            alarmRepository = scope.get(),
            alarmIdStore = scope.get(),
        )
    }
}
