/*
 * Launches permissionWork with the injected AlarmRescheduler on the application scope, but only
 * for the exact-alarm permission state change action. Any other action is dropped without effect.
 */
package ru.pelranex.features.prayer_time.alarmscheduler.receiver

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.Qualifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import scheduler.AlarmRescheduler

class ScheduleExactAlarmPermissionGrantedReceiver : BroadcastReceiver() {

    private val coroutineScopeLazy: Lazy<CoroutineScope> =
        inject(CoroutineScope::class.java, Qualifiers.appScope)

    /**
     * This is the same AlarmRescheduler type the reboot receiver injects. It is resolved from Koin
     * only when the matching action arrives.
     */
    private val permissionHandlerLazy: Lazy<AlarmRescheduler> = inject(AlarmRescheduler::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        // The action check keeps stray intents sent to this receiver from triggering a reschedule.
        if (intent.action == AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED) {
            coroutineScopeLazy.value.launch { permissionWork(permissionHandlerLazy.value) }
        }
    }
}
