/*
 * Replays an Indicators.Indicator call with the stored modifier and two ints, casting p1 to M.l_2
 * and setting the lowest bit of initialFlags before M.d_2.W.
 */
package app.ui.composables

import indicators.Indicators
import kotlin.jvm.internal.Lambda

public class IntArgComposable(
  @JvmField public val modifier: Y.o_2,
  @JvmField public val flag1: Int,
  @JvmField public val flag2: Int,
  @JvmField public val initialFlags: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as M.l_2
    val flags = M.d_2.W(initialFlags or 1)
    Indicators.Indicator(modifier, flag1, flag2, composer, flags)
    return Unit
  }
}
