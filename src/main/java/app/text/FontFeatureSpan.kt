/*
 * Every mode value sets the same feature string in both callbacks. Applying it while measuring as
 * well as drawing keeps the advances used in layout equal to those drawn.
 */
package app.text

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Applies [fontFeatureSettings][android.text.TextPaint.setFontFeatureSettings]
 * (OpenType feature string) to the paint.
 */
internal class FontFeatureSpan(
    private val featureSettings: String,
    private val mode: Int,
) : MetricAffectingSpan() {

    override fun updateDrawState(tp: TextPaint) {
        when (mode) {
            0 -> tp.fontFeatureSettings = featureSettings
            else -> tp.fontFeatureSettings = featureSettings
        }
    }

    override fun updateMeasureState(tp: TextPaint) {
        when (mode) {
            0 -> tp.fontFeatureSettings = featureSettings
            else -> tp.fontFeatureSettings = featureSettings
        }
    }
}
