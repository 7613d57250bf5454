/*
 * Turns a fired system alarm into an in-app event. It parses the alarm data from the intent and
 * ignores alarms with an empty type or an id of -1. For a valid alarm it sends a second broadcast,
 * whose action is the alarm type and which carries the parsed fields as extras. It then launches
 * alarmTriggerWork with the injected AlarmHandler on the application-scoped coroutine scope.
 */
package ru.pelranex.features.prayer_time.alarmscheduler.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.Qualifiers
import handler.AlarmHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import utils.AlarmUtils

class AlarmTriggerReceiver:BroadcastReceiver() {

    private val coroutineScopeLazy: Lazy<CoroutineScope> =
        inject(CoroutineScope::class.java, Qualifiers.appScope)

    private val alarmHandlerLazy: Lazy<AlarmHandler> = inject(AlarmHandler::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        val alarmData = AlarmUtils.parseAlarmData(intent)
        // These are the checks a parsed alarm must pass before anything is sent. An empty type
        // cannot serve as an Intent action, and -1 is taken as "no id".
        if (alarmData.type.isEmpty() || alarmData.id == -1) {
            return
        }

        // Re-broadcast the alarm inside the app, using its type as the action
        val alarmIntent = Intent(alarmData.type).apply {
            // Setting the package limits delivery of the re-broadcast to receivers inside this
            // app.
            `package` = context.packageName
            putExtra("ALARM_TYPE", alarmData.type)
            putExtra("ALARM_ID", alarmData.id)
            putExtra("ALARM_TRIGGER_TIME", alarmData.triggerTime)
            // The safe call puts a null extra when there is no custom data, instead of the text
            // "null".
            putExtra("ALARM_CUSTOM_DATA", alarmData.customData?.toString())
        }

        context.sendBroadcast(alarmIntent)

        // The work runs on the app-wide scope and is not awaited, so onReceive returns right after
        // the launch.
        coroutineScopeLazy.value.launch {
            alarmTriggerWork(alarmHandlerLazy.value, alarmData)
        }
    }

}
