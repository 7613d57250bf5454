/*
 * Function reference to Iterable.iterator(): invoke casts its argument to Iterable, so any other
 * type throws ClassCastException, and returns its iterator. The shared instance records arity 1,
 * owner class, method name and JVM signature.
 */
package sequence.iterators

import app.functions.OneArgFunction
import kotlin.jvm.internal.FunctionReferenceImpl

class IterableIteratorFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags),
    OneArgFunction {

    override fun invoke(p1: Any?): Any {
        val it = p1 as Iterable<*>
        return it.iterator()
    }

    companion object {
        val instance = IterableIteratorFunction(1, Iterable::class.java, "iterator", "iterator()Ljava/util/Iterator;", 0)
    }
}
