/*
 * Composes an IconButton and then a Slider unless the skip test lets the group be skipped. The
 * button uses label as its click action and shows an IconLambda of kind 0 for the same checked
 * value. It is enabled only while checked is false. The slider spans zero to horizontalPadding and
 * sits at verticalPadding. Its theme slider colors have the first two replaced by iconTint, and it
 * reports changes through a remembered ValueChangeLambda that wraps onClick.
 */
package app.ui

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.runtime.Composer
import app.align.Alignments
import app.compose.ValueChangeLambda
import app.runtime.ComposableLambdas
import app.theme.AppTheme
import kotlin.jvm.internal.Lambda

internal class ToggleCardContent(
    val checked: Boolean,
    val label: () -> Unit,
    val flags: Int,
    val horizontalPadding: Long,
    val verticalPadding: Long,
    val onClick: (Any?) -> Unit,
    kind: Int
) : Lambda<Unit>(2), (Any?, Any?) -> Unit {
    override operator fun invoke(a: Any?, b: Any?) {
        val composer = a as Composer
        // Same skip test as in IconLambda: the flags masked with 11 must equal 2 while the
        // composer is skipping.
        if (((b as Number).toInt() and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val element = HorizontalAlignElement(Alignments.horizontal)
            val content = ComposableLambdas.create(1982388263, composer, IconLambda(checked, 0))
            IconButton(
                label,
                element,
                !checked,
                null,
                null,
                content,
                composer,
                flags and 14 or 196608,
                24
            )
            com.google.common.reflect.e_2.l(composer, 0)
            // The Long converts directly with no scaling, so a horizontalPadding of 100 gives a
            // range of 0f..100f.
            val range = 0.0f..horizontalPadding.toFloat()
            val value = verticalPadding.toFloat()
            val sliderColors = AppTheme.sliderColors(composer)
            val iconTint = AppTheme.colors(composer).iconTint
            val iconTint1 = AppTheme.colors(composer).iconTint
            val colors = sliderColors.copy(
                iconTint,
                iconTint1,
                sliderColors.activeTickColor,
                sliderColors.inactiveTrackColor,
                sliderColors.inactiveTickColor,
                sliderColors.disabledThumbColor,
                sliderColors.disabledActiveTrackColor,
                sliderColors.disabledActiveTickColor,
                sliderColors.disabledInactiveTrackColor,
                sliderColors.disabledInactiveTickColor
            )
            val modifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.a, 8f, 0.0f, 2
            )
            // the change handler is remembered until the callback changes
            val changed = composer.changed(onClick)
            var onValueChange = composer.rememberedValue()
            // A new ValueChangeLambda is stored on first composition, when the slot still holds
            // Composer.Empty, or when onClick changed. Otherwise the remembered instance is
            // reused, so Slider receives the same callback object across recompositions.
            if (changed || onValueChange === Composer.Empty) {
                onValueChange = ValueChangeLambda(3, onClick)
                composer.updateRememberedValue(onValueChange)
            }
            @Suppress("UNCHECKED_CAST")
            Slider(
                value,
                onValueChange as (Float) -> Unit,
                modifier,
                false,
                range,
                0,
                null,
                colors,
                null,
                composer,
                384,
                360
            )
        }
    }
}
