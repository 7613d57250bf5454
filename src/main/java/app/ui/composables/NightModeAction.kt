/*
 * Wraps a NightModeHandler and a NightMode as a no-argument function that hands mode to callback
 * and returns Unit; every value of kind leads to that same call.
 */
package app.ui.composables

import kotlin.jvm.internal.Lambda
import ru.pelranex.appsmilekit_core.NightMode
import theme.NightModeHandler

public class NightModeAction(
  @JvmField public val callback: NightModeHandler,
  @JvmField public val mode: NightMode,
  @JvmField public val kind: Int,
) : Lambda<Any?>(0), () -> Any? {
  public override fun invoke(): Any? {
    when (kind) {
      0 -> callback.invoke(mode)
      else -> callback.invoke(mode)
    }
    return Unit
  }
}
