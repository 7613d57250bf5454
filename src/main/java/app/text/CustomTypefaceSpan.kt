/*
 * Every mode value sets the same typeface in both callbacks, so measuring and drawing use it alike
 * and layout widths match the drawn glyphs.
 */
package app.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies [android.text.TextPaint.setTypeface] with the given [Typeface].
 */
internal class CustomTypefaceSpan(
    private val typeface: Typeface,
    private val mode: Int,
) : MetricAffectingSpan() {

    override fun updateMeasureState(tp: TextPaint) {
        when (mode) {
            0 -> tp.typeface = typeface
            else -> tp.typeface = typeface
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        when (mode) {
            0 -> tp.typeface = typeface
            else -> tp.typeface = typeface
        }
    }
}
