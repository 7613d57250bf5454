/*
 * Passes s_2.e and Unit to the receiver's d; INSTANCE is shared.
 */
package app.semantics

import A0.j
import A0.s_2

internal class StateSetterLambda : (j) -> Unit {
    companion object { val INSTANCE = StateSetterLambda() }
    override fun invoke(receiver: j) { receiver.d(s_2.e, Unit) }
}
