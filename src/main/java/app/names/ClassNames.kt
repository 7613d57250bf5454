/*
 * Caches the JVM class name for each KClass. Two threads that miss at the same time may both
 * compute and store the same name.
 */
package app.names

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNames {
    @JvmField
    val cache = ConcurrentHashMap<KClass<*>, String>()

    @JvmStatic
    fun of(kclass: KClass<*>): String {
        var name = cache[kclass]
        if (name == null) {
            name = kclass.java.name
            cache[kclass] = name
        }
        return name
    }
}
