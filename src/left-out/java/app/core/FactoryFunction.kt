package app.core

import app.functions.ZeroArgFunction

import kotlin.jvm.internal.Lambda

/** Creates a new [Component] on every call. */
class FactoryFunction(i: Int) : Lambda<Any>(i), ZeroArgFunction {
    /**
     * Each call returns a distinct instance, never a shared one.
     */
    override fun invoke(): Any = Component()
    companion object {
        @JvmField
        val FACTORY = FactoryFunction(0)
    }
}
