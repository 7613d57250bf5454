/*
 * Declares Context-scoped DataStores: two typed ones backed by JSON files with their serializers,
 * and a preferences store named settings.
 */
package settings

import android.content.Context

import androidx.datastore.dataStore
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

val Context.prayerTimeAlarmSettingsDataStore by dataStore("prayer_time_alarm_settings.json", PrayerTimeAlarmSettingsSerializer)
val Context.ramadanDataStore by dataStore("ramadan.json", RamadanSerializer)
val Context.prayerTimeDataStore by preferencesDataStore("settings")

/**
 * Int key named current_region, for use with a preferences DataStore.
 */
val currentRegionKey = intPreferencesKey("current_region")
