/*
 * Stores the arguments of one composable call in five untyped slots plus a boolean and an int, and
 * replays that call when invoked with a composer. Each constructor fixes kind and fills the slots
 * in its own order. On each call, invoke casts p1 to M.l_2, sets the lowest bit of presetBits,
 * passes the result of M.d_2.W on it, then switches on kind and casts the slots back for the
 * matching call. The second invoke argument is ignored.
 */
package app.ui.composables

import androidx.compose.material3.E_2
import androidx.compose.material3.J
import androidx.compose.material3.Z1_2
import androidx.compose.material3.c2_2
import androidx.compose.material3.d1_2
import androidx.compose.ui.state.ToggleableState
import items.LabeledItems
import kotlin.jvm.internal.Lambda
import s.F_2
import s.G_2
import z.Y_2

/**
 * Re-invokes the composable selected by [kind] with the captured arguments,
 * passing [presetBits] as updated change flags.
 */
public class ComposableInvoker : Lambda<Any?>, (Any?, Any?) -> Any? {
  /**
   * Chooses the branch in invoke. The constructors fix 3, 1, 6, 0 and 4, the eight-parameter one
   * takes the value from its caller, and any value outside 0 to 5 reaches the last branch.
   */
  @JvmField public val kind: Int
  /**
   * Each constructor fills the slots in a different order, and that order must stay in step with
   * the casts of the matching branch or invoke throws ClassCastException; for example kind 6 keeps
   * its label in second and its state in first.
   */
  @JvmField public val first: Any?
  @JvmField public val second: Any?
  @JvmField public val flag: Boolean
  @JvmField public val third: Any?
  @JvmField public val fourth: Any?
  @JvmField public val fifth: Any?
  @JvmField public val presetBits: Int

  public constructor(
    modifier: Y.o_2,
    options: c2_2,
    enabled: Boolean,
    source: y.k,
    leading: b9.f_2,
    trailing: b9.f_2,
    changed: Int,
  ) : super(2) {
    kind = 3
    first = modifier
    second = options
    flag = enabled
    third = source
    fourth = leading
    fifth = trailing
    presetBits = changed
  }

  public constructor(
    state: ToggleableState,
    onClick: () -> Any?,
    modifier: Y.o_2,
    enabled: Boolean,
    colors: E_2,
    source: y.k,
    changed: Int,
  ) : super(2) {
    kind = 1
    first = state
    second = onClick
    third = modifier
    flag = enabled
    fourth = colors
    fifth = source
    presetBits = changed
  }

  public constructor(
    value: Any?,
    firstContent: N8.d_2,
    secondContent: N8.d_2,
    extra: Any?,
    enabled: Boolean,
    action: N8.d_2,
    changed: Int,
    kind: Int,
  ) : super(2) {
    // Only branches 2 and 5 read this slot layout: value and extra are read back as U.a_2 for 2,
    // and as v.n_2 and Y.o_2 for 5.
    this.kind = kind
    first = value
    second = firstContent
    third = secondContent
    fourth = extra
    flag = enabled
    fifth = action
    presetBits = changed
  }

  public constructor(
    label: String,
    enabled: Boolean,
    state: v.b_2,
    modifier: Y.o_2,
    content: b9.f_2,
    onClick: () -> Any?,
    changed: Int,
  ) : super(2) {
    kind = 6
    second = label
    flag = enabled
    first = state
    third = modifier
    fourth = content
    fifth = onClick
    presetBits = changed
  }

  public constructor(
    scope: Y_2,
    title: String,
    enabled: Boolean,
    icon: j0.c_2,
    secondIcon: j0.c_2,
    onClick: () -> Any?,
    changed: Int,
  ) : super(2) {
    kind = 0
    first = scope
    second = title
    flag = enabled
    third = icon
    fourth = secondIcon
    fifth = onClick
    presetBits = changed
  }

  public constructor(
    visible: Boolean,
    modifier: Y.o_2,
    enter: F_2,
    exit: G_2,
    label: String,
    content: U.a_2,
    changed: Int,
  ) : super(2) {
    kind = 4
    flag = visible
    first = modifier
    third = enter
    fourth = exit
    second = label
    fifth = content
    presetBits = changed
  }

  @Suppress("UNCHECKED_CAST")
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as M.l_2
    // Or-ing 1 forces the lowest bit on whatever the caller passed: presetBits 6 becomes 7, while
    // 7 stays 7.
    val bits = M.d_2.W(presetBits or 1)
    when (kind) {
      0 -> LabeledItems.LabeledItem(
        first as Y_2,
        second as String,
        flag,
        third as j0.c_2,
        fourth as j0.c_2,
        fifth as () -> Any?,
        composer,
        bits,
      )
      1 -> J.c(
        first as ToggleableState,
        second as () -> Any?,
        third as Y.o_2,
        flag,
        fourth as E_2,
        fifth as y.k,
        composer,
        bits,
      )
      2 -> d1_2.c(
        first as U.a_2,
        second as U.a_2,
        third as U.a_2,
        fourth as U.a_2,
        flag,
        fifth as () -> Any?,
        composer,
        bits,
      )
      3 -> Z1_2.d(
        first as Y.o_2,
        second as c2_2,
        flag,
        third as y.k,
        fourth as b9.f_2,
        fifth as b9.f_2,
        composer,
        bits,
      )
      4 -> androidx.compose.animation.a_2.b(
        flag,
        first as Y.o_2,
        third as F_2,
        fourth as G_2,
        second as String,
        fifth as U.a_2,
        composer,
        bits,
      )
      5 -> o0.c_2.c(
        first as v.n_2,
        second as () -> Any?,
        third as B.p_2,
        fourth as Y.o_2,
        flag,
        fifth as U.a_2,
        composer,
        bits,
      )
      else -> v.o_2.b(
        second as String,
        flag,
        first as v.b_2,
        third as Y.o_2,
        fourth as b9.f_2,
        fifth as () -> Any?,
        composer,
        bits,
      )
    }
    // Unit is returned after every branch, so callers never see a result from the invoked
    // composable.
    return Unit
  }
}
