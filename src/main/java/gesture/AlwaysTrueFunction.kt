/*
 * A zero-argument function that returns true on every call, shared as one static instance.
 */
package gesture

import kotlin.jvm.internal.Lambda

class AlwaysTrueFunction(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = true

    companion object {
        @JvmField
        val instance: AlwaysTrueFunction = AlwaysTrueFunction(0)
    }
}
