/*
 * Captures the arguments of one Buttons.LabeledButton call and replays them in constructor order
 * when invoked, casting p1 to M.l_2, ignoring p2 and returning Unit.
 */
package app.ui.composables

import buttons.Buttons
import e0.u_2
import kotlin.jvm.internal.Lambda
import z.Q_2

public class FullComposableCall(
  @JvmField public val text: String,
  @JvmField public val onClick: () -> Any?,
  @JvmField public val modifier: Y.o_2,
  @JvmField public val enabled: Boolean,
  @JvmField public val boolFlag: Boolean,
  @JvmField public val predicate: Boolean,
  @JvmField public val padding: Q_2,
  @JvmField public val leadingColor: u_2,
  @JvmField public val trailingColor: u_2,
  @JvmField public val nullableDouble: Double?,
  @JvmField public val insets: K0.h,
  @JvmField public val secondary: () -> Any?,
  @JvmField public val initialFlags: Int,
  @JvmField public val initialFlags2: Int,
  @JvmField public val defaultInt: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as M.l_2
    // initialFlags gets its lowest bit set before M.d_2.W, so 2 becomes 3; initialFlags2 goes
    // through M.d_2.W unchanged, and defaultInt is passed last without either step.
    val flags = M.d_2.W(initialFlags or 1)
    val flags2 = M.d_2.W(initialFlags2)
    // nullableDouble is forwarded as is, null included.
    val numeric = nullableDouble
    Buttons.LabeledButton(
      text,
      onClick,
      modifier,
      enabled,
      boolFlag,
      predicate,
      padding,
      leadingColor,
      trailingColor,
      numeric,
      insets,
      secondary,
      composer,
      flags,
      flags2,
      defaultInt,
    )
    return Unit
  }
}
