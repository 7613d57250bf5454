package app.prayer.di

import api.PrayerApiService
import app.flow.MeasurementServices
import location.LocationProvider
import module.KoinModuleBuilder
import network.RetrofitClient
import notifier.PrayerNotifier
import prayertime.PrayerTimeDao
import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase
import service.PrayerTimeService

/**
 * Each binding is a singleton, so its factory runs at most once per container. Declaration order
 * does not decide build order: a factory resolves what it needs when first requested, so every
 * type it asks for must be bound here or elsewhere.
 */
@Suppress("FunctionName")
val PrayerModuleDefinition: KoinModuleBuilder.() -> Unit = {
    single<PrayerTimeDatabase>(factory = DependencyFactory.DATABASE_FACTORY)
    single<PrayerTimeDao>(factory = DependencyFactory.DAO_FACTORY)
    single<LocationProvider>(factory = DependencyFactory.LOCATION_PROVIDER_FACTORY)
    single<RetrofitClient>(factory = DependencyFactory.API_CLIENT_FACTORY)
    single<PrayerApiService>(factory = DependencyFactory.API_SERVICE_FACTORY)
    single<PrayerTimeService>(factory = DependencyFactory.SETTINGS_REPOSITORY_FACTORY)
    single<MeasurementServices>(factory = DependencyFactory.PRAYER_REPOSITORY_FACTORY)
    single<PrayerNotifier>(factory = DependencyFactory.NOTIFIER_FACTORY)
}
