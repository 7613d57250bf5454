/*
 * Passes every message to Logcat.write with a fixed first argument of 4 and null as the last.
 */
package logging2

import core.Logcat

object Logger {
    fun log(message: String) {
        Logcat.write(4, message, null)
    }
}
