/*
 * Holds every argument of one text field call so the call can be replayed later with a composer
 * and an int. Each public constructor fixes kind and fills value and options with its own types: a
 * String and KeyboardSettings for kind 0, or an A_2 and n_2 for kind 1. invoke casts these back
 * before calling TextFields.basicTextField or TextFieldHelpers.coreTextField. Before either call,
 * the first flag word gets bit 0 set, and both words go through RuntimeFlags.updateChangedFlags.
 */
package app.error2

import androidx.compose.ui.text.L_2
import androidx.compose.ui.text.input.A_2
import androidx.compose.ui.text.input.n_2
import graphics.CursorBrush
import interaction.InteractionTracker
import modifiers.ModifierElement
import runtime.ComposerHandle
import runtime.RuntimeFlags
import transform.VisualTransform

/**
 * Restarts one of the two text field composables with the captured arguments:
 * [kind] 0 is the string-based field, any other value the value-based one.
 */
class TextFieldComposeLambda private constructor(
    val kind: Int,
    val value: Any?,
    val onValueChange: Function1<*, *>?,
    val modifier: ModifierElement?,
    val textStyle: L_2?,
    val visualTransformation: VisualTransform?,
    val onTextLayout: Function1<*, *>?,
    val interactionSource: InteractionTracker?,
    val cursorBrush: CursorBrush?,
    val enabled: Boolean,
    val maxLines: Int,
    val minLines: Int,
    val options: Any?,
    val keyboardActions: KeyboardActionSet?,
    val readOnly: Boolean,
    val singleLine: Boolean,
    val decorationBox: Function3<*, *, *, *>?,
    val changed: Int,
    val changed1: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Sets kind 1. Its parameters come in the same order that coreTextField takes them in invoke.
     */
    constructor(
        value: A_2?,
        onValueChange: Function1<*, *>?,
        modifier: ModifierElement?,
        textStyle: L_2?,
        visualTransformation: VisualTransform?,
        onTextLayout: Function1<*, *>?,
        interactionSource: InteractionTracker?,
        cursorBrush: CursorBrush?,
        enabled: Boolean,
        maxLines: Int,
        minLines: Int,
        options: n_2?,
        keyboardActions: KeyboardActionSet?,
        readOnly: Boolean,
        singleLine: Boolean,
        decorationBox: Function3<*, *, *, *>?,
        changed: Int,
        changed1: Int,
    ) : this(
        1, value, onValueChange, modifier, textStyle, visualTransformation, onTextLayout, interactionSource,
        cursorBrush, enabled, maxLines, minLines, options, keyboardActions, readOnly, singleLine, decorationBox,
        changed, changed1,
    )

    /**
     * Sets kind 0. Its parameters follow basicTextField's order, with enabled and readOnly right
     * after modifier, which differs from the field order. The delegation maps each one into its
     * own field slot.
     */
    constructor(
        value: String?,
        onValueChange: Function1<*, *>?,
        modifier: ModifierElement?,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: L_2?,
        options: KeyboardSettings?,
        keyboardActions: KeyboardActionSet?,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: VisualTransform?,
        onTextLayout: Function1<*, *>?,
        interactionSource: InteractionTracker?,
        cursorBrush: CursorBrush?,
        decorationBox: Function3<*, *, *, *>?,
        changed: Int,
        changed1: Int,
    ) : this(
        0, value, onValueChange, modifier, textStyle, visualTransformation, onTextLayout, interactionSource,
        cursorBrush, enabled, maxLines, minLines, options, keyboardActions, readOnly, singleLine, decorationBox,
        changed, changed1,
    )

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is passed on to whichever field is composed as the composer, and may be null.
        val composer = p1 as ComposerHandle?
        when (kind) {
            // Only the String constructor sets kind 0, so value and options hold a String and a
            // KeyboardSettings here.
            0 -> {
                (p2 as Number).toInt()
                // Example: changed 6 becomes 7 before the update, while changed 7 stays 7. The
                // second word is passed through as stored.
                val flags = RuntimeFlags.updateChangedFlags(changed or 1)
                val flags1 = RuntimeFlags.updateChangedFlags(changed1)
                TextFields.basicTextField(
                    value as String?, onValueChange, modifier, enabled, readOnly, textStyle,
                    options as KeyboardSettings?, keyboardActions, singleLine, maxLines, minLines,
                    visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox,
                    composer, flags, flags1,
                )
            }
            else -> {
                (p2 as Number).toInt()
                val flags = RuntimeFlags.updateChangedFlags(changed or 1)
                val flags1 = RuntimeFlags.updateChangedFlags(changed1)
                // Every kind other than 0 lands here. The A_2 constructor sets 1, so value and
                // options hold an A_2 and an n_2.
                TextFieldHelpers.coreTextField(
                    value as A_2?, onValueChange, modifier, textStyle, visualTransformation, onTextLayout,
                    interactionSource, cursorBrush, enabled, maxLines, minLines, options as n_2?,
                    keyboardActions, readOnly, singleLine, decorationBox, composer, flags, flags1,
                )
            }
        }
        return Unit
    }
}
