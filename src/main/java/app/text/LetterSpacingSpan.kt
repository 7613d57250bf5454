/*
 * Every mode value sets the same spacing in both callbacks; the value is in ems, so 0.1 at text
 * size 20 adds 2 pixels between letters.
 */
package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Sets [letterSpacing][android.text.TextPaint.setLetterSpacing] on the paint.
 */
internal class LetterSpacingSpan(
    private val mode: Int,
    private val letterSpacing: Float,
) : MetricAffectingSpan() {

    override fun updateMeasureState(tp: TextPaint) {
        when (mode) {
            0 -> tp.letterSpacing = letterSpacing
            else -> tp.letterSpacing = letterSpacing
        }
    }

    override fun updateDrawState(tp: TextPaint) {
        when (mode) {
            0 -> tp.letterSpacing = letterSpacing
            else -> tp.letterSpacing = letterSpacing
        }
    }
}
