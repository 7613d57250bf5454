/*
 * Returns the JVM's default locale, looked up again on every invoke, so a later change to the
 * default is reflected.
 */
package di

import app.functions.ZeroArgFunction
import java.util.Locale
import kotlin.jvm.internal.Lambda

object DefaultLocaleProvider : Lambda<Any?>(0), ZeroArgFunction, () -> Any? {
    override fun invoke(): Any? {
        return Locale.getDefault()
    }
}
