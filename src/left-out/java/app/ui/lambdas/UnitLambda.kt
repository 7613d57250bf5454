/*
 * Returns Unit on every call whatever its arity, and instance is one shared zero-arity copy.
 */
package app.ui.lambdas

import app.functions.ZeroArgFunction
import kotlin.jvm.internal.Lambda

class UnitLambda(arity: Int) : Lambda<Any?>(arity), ZeroArgFunction<Any?> {

  override fun invoke(): Any? = Unit

  companion object {
    @JvmField
    val instance = UnitLambda(0)
  }
}
