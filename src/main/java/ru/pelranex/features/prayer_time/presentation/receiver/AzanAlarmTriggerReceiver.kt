/*
 * Handles the azan alarm broadcast. If the alarm arrives more than ten minutes after its trigger
 * time, it reports an analytics event and stops. Otherwise it gets the NotificationManager and
 * launches azanTriggerWork on the main dispatcher within the app scope. ReceiverExceptionHandler
 * is added to that launch's coroutine context.
 */
package ru.pelranex.features.prayer_time.presentation.receiver

import analytics.AnalyticsReporter
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.Qualifiers
import errors.ReceiverExceptionHandler
import events.NavigationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import manager.PrayerTimeManager
import org.koin.java.KoinJavaComponent.inject
import utils.AlarmUtils

class AzanAlarmTriggerReceiver : BroadcastReceiver() {

    private val receiverHelper = ReceiverExceptionHandler(this)

    private val coroutineScopeLazy: Lazy<CoroutineScope> =
        inject(CoroutineScope::class.java, Qualifiers.appScope)

    private val alarmPreferencesLazy: Lazy<PrayerTimeManager> = inject(PrayerTimeManager::class.java)
    private val errorReporterLazy: Lazy<AnalyticsReporter> = inject(AnalyticsReporter::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        // Worked example: a trigger time of 12:00:00.000 received at 12:10:00.001 gives 600,001
        // ms, which exceeds 600,000, so the alarm is skipped. Received at exactly 12:10:00.000,
        // the difference equals the limit and is processed. A trigger time in the future gives a
        // negative difference and is processed.
        val alarmData = AlarmUtils.parseAlarmData(intent)

        // Alarms delivered more than ten minutes late are reported and skipped
        if (System.currentTimeMillis() - alarmData.triggerTime > 10 * 60 * 1000L) {
            // Only a fixed event name is reported, with no alarm fields. The alarm itself is
            // dropped.
            errorReporterLazy.value.report(
                NavigationEvent(
                    "TOLERABLE_ERROR_MILLS",
                )
            )
            return
        }

        // The system service is looked up before the launch and handed to the coroutine together
        // with the receiver's context.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        coroutineScopeLazy.value.launch(Dispatchers.Main + receiverHelper) {
            azanTriggerWork(
                alarmPreferencesLazy.value,
                alarmData,
                context,
                notificationManager
            )
        }
    }
}
