/*
 * Forwards messages to Android Logcat under the tag [Koin], picking the Log method by level, or
 * drops them depending on the mode passed in.
 */
package logging

import android.util.Log
import org.koin.core.logger.Level

internal class AndroidKoinLogger(
    level: Level,
    private val logLevel: Int,
) : A1.b_2() {
    init {
        b = level
    }

    // Mode 0 writes messages to Logcat; any other mode discards them.
    override fun t(level: Level, msg: String) {
        when (logLevel) {
            0 -> {
                when (level) {
                    Level.DEBUG -> Log.d("[Koin]", msg)
                    Level.INFO -> Log.i("[Koin]", msg)
                    Level.WARNING -> Log.w("[Koin]", msg)
                    Level.ERROR -> Log.e("[Koin]", msg)
                    else -> Log.e("[Koin]", msg)
                }
            }
            else -> Unit
        }
    }
}
