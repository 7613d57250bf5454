/*
 * Resolves a string resource through context, filling its placeholders from formatArgs.
 */
package app.presentation

import android.content.Context

class AppPreferences(val context: Context) {

    fun getString(id: Int, vararg formatArgs: Any?): String {
        return context.getString(id, *formatArgs)
    }
}
