/*
 * Launches exactAlarmPermissionWork with the injected PrayerTimeManager on the application scope,
 * but only when the exact-alarm permission state change action arrives. It shares its simple class
 * name with the receiver in the alarmscheduler package, so only the package tells the two apart.
 */
package ru.pelranex.features.prayer_time.presentation.receiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.Qualifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import manager.PrayerTimeManager
import org.koin.java.KoinJavaComponent.inject

class ScheduleExactAlarmPermissionGrantedReceiver : BroadcastReceiver() {

    private val coroutineScopeLazy: Lazy<CoroutineScope> =
        inject(CoroutineScope::class.java, Qualifiers.appScope)

    private val alarmPreferencesLazy: Lazy<PrayerTimeManager> = inject(PrayerTimeManager::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
            // The coroutine is not awaited, and onReceive returns right after launching it.
            coroutineScopeLazy.value.launch {
                exactAlarmPermissionWork(alarmPreferencesLazy.value)
            }
        }
    }

}
