/*
 * Modes 0 and 1 both return whether elements contains the value; any other mode casts the value to
 * MutableList, keeps only members of elements, and returns whether it changed.
 */
package app.collections

import app.functions.OneArgFunction

class CollectionFilter(
    val mode: Int,
    val elements: Collection<Any?>,
) : OneArgFunction {
    override fun invoke(value: Any?): Any {
        return when (mode) {
            0 -> elements.contains(value)
            1 -> elements.contains(value)
            else -> (value as MutableList<Any?>).retainAll(elements)
        }
    }
}
