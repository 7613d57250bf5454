package app.lambda

import app.functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

// Function without arguments that always returns null.
class EmptyLambda(arity: Int) : Lambda<Any?>(arity), ZeroArgFunction {

    /**
     * Ignores any arity given to the constructor and always yields null.
     */
    override fun invoke(): Any? = null

    companion object {

        /**
         * Shared instance with arity 0.
         */
        @JvmField
        val instance = EmptyLambda(0)
    }
}
