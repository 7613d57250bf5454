/*
 * Sequence over source whose iterator depends on kind: 0 yields TransformingSequenceIterator, any
 * other value FlatMapIterator; both receive this object.
 */
package sequence.iterators

import app.functions.OneArgFunction
import kotlin.jvm.internal.m_2

class TransformingSequence(
    val source: FlowSource,
    transformer: OneArgFunction,
    val kind: Int
) : FlowSource {

    val transformer: m_2 = transformer as m_2

    override fun iterator(): Iterator<*> {
        return when (kind) {
            0 -> TransformingSequenceIterator(this)
            else -> FlatMapIterator(this)
        }
    }
}
