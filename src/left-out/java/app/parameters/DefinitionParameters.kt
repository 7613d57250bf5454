/*
 * Stores parameter values and returns one that matches a class argument, testing each candidate
 * with clazz.h.
 */
package app.parameters

/**
 * Definition Parameters - lightweight list of parameter
 */
open class DefinitionParameters(val values: ArrayList<Any?> = arrayListOf()) {

    var index = 0
    val preferNext: Boolean? = null

    fun firstMatch(clazz: kotlin.jvm.internal.e_2) : Any? = values.firstOrNull { clazz.h(it) }

    fun takeNextMatch(clazz: kotlin.jvm.internal.e_2) : Any? {
        val next = values[index]
        val item = if (clazz.h(next)) next else null
        // A match moves the cursor forward but never past the last element; with two values, index
        // stops at 1 and later calls keep checking the last value.
        if (item != null && index < values.lastIndex) index++
        return item
    }

    open fun resolve(clazz: kotlin.jvm.internal.e_2): Any? {
        // This returns before takeNextMatch, whose values[index] read would throw on an empty
        // list.
        if (values.isEmpty()) return null
        val item = when (preferNext) {
            // The value at the cursor is tried first, and a scan of the whole list is the
            // fallback.
            null -> takeNextMatch(clazz) ?: firstMatch(clazz)
            else -> when(preferNext) {
                true -> takeNextMatch(clazz)
                else -> firstMatch(clazz)
            }
        }
        return item
    }

    final override fun toString() = "DefinitionParameters${values.toList()}"
}
