/*
 * Runs action and discards its result, then returns Unit when kind is 0 or true for any other
 * kind, so the value callers see depends on kind.
 */
package app.ui.composables

import kotlin.jvm.internal.Lambda

public class UnitActionWrapper(
  @JvmField public val kind: Int,
  @JvmField public val action: () -> Any?,
) : Lambda<Any?>(0), () -> Any? {
  public override fun invoke(): Any? {
    return when (kind) {
      0 -> {
        action.invoke()
        Unit
      }
      1 -> {
        action.invoke()
        true
      }
      else -> {
        action.invoke()
        true
      }
    }
  }
}
