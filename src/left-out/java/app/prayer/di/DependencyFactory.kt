package app.prayer.di

import android.content.Context
import androidx.room.Room
import api.PrayerApiService
import app.flow.MeasurementServices
import app.parameters.DefinitionParameters
import com.google.android.gms.measurement.internal.A_2
import com.google.android.gms.measurement.internal.B_2
import com.google.android.gms.measurement.internal.z_2
import config.ApiClientConfig
import datastore.prayerSettingsDataStore
import datastore.preferences
import datastore.tasbihPrayerDataStore
import http.OkHttpClientBuilder
import listener.TasbihActivityListener
import location.LocationProvider
import network.RetrofitClient
import okhttp3.logging.HttpLoggingInterceptor
import prayertime.PrayerTimeDao
import repository.PrayerNotifierImpl
import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase
import scope.KoinScope
import service.PrayerTimeService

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

    val LOCATION_PROVIDER_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        LocationProvider(scope.get<Context>())
    }

    /**
     * Client identity and version are fixed here; the locale is passed as a lambda, so the current
     * default is read each time it is invoked, not once at build.
     */
    val API_CLIENT_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        RetrofitClient(
            baseUrl = "https://api.prayer-service.example/prayer-time/",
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

    val SETTINGS_REPOSITORY_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        PrayerTimeService(
            scope.get<PrayerApiService>(),
            A_2(6),
            TasbihActivityListener(B_2(5)),
            TasbihActivityListener(A_2(7)),
            z_2(8),
        )
    }

    val PRAYER_REPOSITORY_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        MeasurementServices(
            scope.get<PrayerTimeDao>(),
            z_2(6),
            B_2(7),
            B_2(6),
        )
    }

    /**
     * The notifier pulls the service and repository singletons first, so both are built before any
     * data store is read; the data stores come from Context extension properties.
     */
    val NOTIFIER_FACTORY = { scope: KoinScope, _: DefinitionParameters ->
        // Dependencies are resolved in this order on purpose; the constructor takes them in another one.
        val prayerTimeService = scope.get<PrayerTimeService>()
        val measurementServices = scope.get<MeasurementServices>()
        val preferences = scope.get<Context>().preferences
        val prayerSettings = scope.get<Context>().prayerSettingsDataStore
        val tasbihPrayer = scope.get<Context>().tasbihPrayerDataStore
        PrayerNotifierImpl(
            prayerSettings,
            tasbihPrayer,
            z_2(7),
            preferences,
            prayerTimeService,
            measurementServices,
            scope.get<LocationProvider>(),
        )
    }
}
