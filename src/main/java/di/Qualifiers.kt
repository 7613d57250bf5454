package di

import org.koin.core.qualifier.named

/**
 * A definition and every lookup of it must use the same qualifier.
 */
object Qualifiers {
    /** The app's coroutine scope, which outlives receivers' onReceive. */
    val appScope = named("appScope")
}
