package settings

import android.content.Context

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import app.renrovio.ui.NestedMapStore

import app.wrapper.TypedWrapper

import work.DataStoreDelegates

val Context.prayerTimeAlarmSettingsDataStore by DataStoreDelegates.create("prayer_time_alarm_settings.json", NestedMapStore(3))
val Context.ramadanDataStore by DataStoreDelegates.create("ramadan.json", TypedWrapper(0))
/**
 * The preferences file named "settings" is kept apart from the two JSON-backed stores above.
 */
val Context.prayerTimeDataStore by preferencesDataStore("settings")

/**
 * Holds an Int; reads return null until a value is written.
 */
val currentRegionKey = intPreferencesKey("current_region")
