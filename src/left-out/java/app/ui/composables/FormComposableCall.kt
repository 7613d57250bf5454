/*
 * Captures every argument of one InputFields.InputField call and replays it when invoked with a
 * composer, casting p1 to M.l_2 and ignoring p2. Both flag words go through M.d_2.W before the
 * call, and Unit is returned.
 */
package app.ui.composables

import F.V_2
import fields.InputFields
import kotlin.jvm.internal.Lambda

public class FormComposableCall(
  @JvmField public val title: String,
  @JvmField public val onValueChange: b9.c_2,
  @JvmField public val modifier: Y.o_2,
  @JvmField public val text1: String,
  @JvmField public val text2: String,
  @JvmField public val text3: String,
  @JvmField public val onAction: b9.c_2,
  @JvmField public val shape: X5.a_2,
  @JvmField public val enabled: Boolean,
  @JvmField public val form: V_2,
  @JvmField public val mainContent: (Any?, Any?) -> Any?,
  @JvmField public val scrollable: Boolean,
  @JvmField public val unit: () -> Any?,
  @JvmField public val initialFlags: Int,
  @JvmField public val initialFlags2: Int,
) : Lambda<Any?>(2), (Any?, Any?) -> Any? {
  override fun invoke(p1: Any?, p2: Any?): Any? {
    val composer = p1 as M.l_2
    // Only the first flag word gets its lowest bit set: initialFlags 4 yields 5 before M.d_2.W,
    // while initialFlags2 4 stays 4.
    val flags = M.d_2.W(initialFlags or 1)
    val flags2 = M.d_2.W(initialFlags2)
    val formCopy = form
    val content = mainContent
    InputFields.InputField(
      title,
      onValueChange,
      modifier,
      text1,
      text2,
      text3,
      onAction,
      shape,
      enabled,
      formCopy,
      content,
      scrollable,
      unit,
      composer,
      flags,
      flags2,
    )
    return Unit
  }
}
