/*
 * Launches rebootWork with the injected AlarmRescheduler on the application scope for every
 * broadcast it gets. The intent's action is never checked, so the broadcasts it answers are set
 * entirely by how the receiver is registered.
 */
package ru.pelranex.features.prayer_time.alarmscheduler.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import di.Qualifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import scheduler.AlarmRescheduler

class RebootCompleteReceiver : BroadcastReceiver() {

    private val coroutineScopeLazy: Lazy<CoroutineScope> =
        inject(CoroutineScope::class.java, Qualifiers.appScope)

    private val rebootHandlerLazy: Lazy<AlarmRescheduler> = inject(AlarmRescheduler::class.java)

    override fun onReceive(context: Context, intent: Intent) {
        // Both lazies are first read here, so the Koin lookups happen on the broadcast thread
        // before the coroutine starts.
        coroutineScopeLazy.value.launch { rebootWork(rebootHandlerLazy.value) }
    }
}
