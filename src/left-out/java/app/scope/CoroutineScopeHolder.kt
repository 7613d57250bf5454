/*
 * Holds the given context, returns it from o(), and passes it with null to C_2.f on close.
 */
package app.scope

import R8.i_2
import n9.A_2
import n9.C_2

class CoroutineScopeHolder(
	val coroutineContext: i_2
): AutoCloseable, A_2 {
	override fun close() {
		C_2.f(coroutineContext, null)
	}

	override fun o(): i_2 = coroutineContext
}
