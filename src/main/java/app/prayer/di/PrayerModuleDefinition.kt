/*
 * Registers each DependencyFactory lambda as a Koin single, so each type is built once, on first
 * request, and then shared. The definitions resolve one another through the scope: the dao needs
 * the database, the API service needs the Retrofit client, and the repository needs both.
 */
package app.prayer.di

import alarm.scheduling.AlarmScheduler
import api.PrayerApiService
import app.flow.operators.PrayerTimeRepository
import network.RetrofitClient
import org.koin.core.module.Module as KoinModuleBuilder
import prayertime.PrayerTimeDao
import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase

@Suppress("FunctionName")
val PrayerModuleDefinition: KoinModuleBuilder.() -> Unit = {
    single<PrayerTimeDatabase>(definition = DependencyFactory.DATABASE_FACTORY)
    single<PrayerTimeDao>(definition = DependencyFactory.DAO_FACTORY)
    single<RetrofitClient>(definition = DependencyFactory.API_CLIENT_FACTORY)
    single<PrayerApiService>(definition = DependencyFactory.API_SERVICE_FACTORY)
    single<PrayerTimeRepository>(definition = DependencyFactory.PRAYER_REPOSITORY_FACTORY)
    single<AlarmScheduler>(definition = DependencyFactory.ALARM_SCHEDULER_FACTORY)
}
