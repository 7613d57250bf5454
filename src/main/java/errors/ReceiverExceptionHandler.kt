package errors

import android.content.BroadcastReceiver
import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Catches what a receiver's launched work throws and logs it under the receiver's name, so it does
 * not reach the app scope.
 */
class ReceiverExceptionHandler(private val receiver: BroadcastReceiver) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Only logs, tagged with the receiver's class name; the failed work is not retried.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(receiver.javaClass.simpleName, "Receiver work failed", exception)
    }
}
