/*
 * Returns the Koin context to use when Compose defines none: each invoke reads la.a_2.b, throws
 * IllegalStateException if it is null, logs an INFO warning through its e property, then returns a
 * result chosen by mode. The companion holds one instance per mode, so callers choose the result
 * by picking plainContext or appContext.
 */
package koin.compose

import M.x
import app.functions.ZeroArgFunction
import kotlin.jvm.internal.m_2
import org.koin.core.logger.Level
import q3.q_2

class DefaultKoinContextProvider(
    arity: Int,
    val mode: Int
) : m_2(arity), ZeroArgFunction {

    override fun invoke(): Any? {
        // Mode 0 returns the object read from la.a_2.b itself; any other value returns the b
        // property of its c, so an unknown mode falls into that second branch.
        return when (mode) {
            0 -> {
                val compositionLocal: x = KoinCompositionLocals.localKoin
                val koin: q_2? = la.a_2.b
                if (koin == null) throw IllegalStateException("KoinApplication has not been started")
                (koin.e as A1.b_2).z(
                    Level.INFO,
                    "[Warning] - No Koin context defined in Compose, fallback to default Koin context.\nUse KoinContext(), KoinAndroidContext() or KoinApplication() to setup or create Koin context with Compose and avoid such message."
                )
                koin
            }
            else -> {
                val compositionLocal: x = KoinCompositionLocals.localKoin
                val koin: q_2? = la.a_2.b
                if (koin == null) throw IllegalStateException("KoinApplication has not been started")
                (koin.e as A1.b_2).z(
                    Level.INFO,
                    "[Warning] - No Koin context defined in Compose, fallback to default Koin context.\nUse KoinContext(), KoinAndroidContext() or KoinApplication() to setup or create Koin context with Compose and avoid such message."
                )
                (koin.c as sa.a_2).b
            }
        }
    }

    companion object {
        val plainContext = DefaultKoinContextProvider(0, 0)
        val appContext = DefaultKoinContextProvider(0, 1)
    }
}
