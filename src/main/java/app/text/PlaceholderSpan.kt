package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

// PlaceholderSpan — reserves an empty region in the text whose line metrics
// follow the font metrics of the paint.
internal class PlaceholderSpan : ReplacementSpan() {

    /** Font metrics of the paint, captured in [getSize]. */
    lateinit var fontMetrics: Paint.FontMetricsInt
        private set

    /**
     * Width of the placeholder after layout.
     * Throws [IllegalStateException] if queried before the span is laid out.
     */
    var width: Int = 0
        get() {
            // Reading width before getSize has run throws IllegalStateException.
            check(isLaidOut) { "PlaceholderSpan is not laid out yet." }
            return field
        }
        private set

    /**
     * Height of the placeholder after layout.
     * Throws [IllegalStateException] if queried before the span is laid out.
     */
    var height: Int = 0
        get() {
            check(isLaidOut) { "PlaceholderSpan is not laid out yet." }
            return field
        }
        private set

    /** Whether [getSize] has been called. */
    var isLaidOut: Boolean = false
        private set

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // Set before the metrics check, so a getSize call that throws still leaves the span marked
        // laid out.
        isLaidOut = true

        // This class will mimic the fontMetrics of the entire text.
        fontMetrics = paint.fontMetricsInt

        with(fontMetrics) {
            // Rejects metrics with no positive line height, e.g. ascent -10 with descent -12.
            if (descent <= ascent) {
                throw IllegalArgumentException("Invalid fontMetrics: line height can not be negative.")
            }
        }

        // Both sizes always come out 0, so the placeholder takes no horizontal space.
        width  = ceil(0f).toInt()
        height = ceil(0f).toInt()

        // With a null fm only the width is returned and the caller's metrics stay untouched.
        fm?.apply {
            ascent  = fontMetrics.ascent
            descent = fontMetrics.descent
            leading = fontMetrics.leading

            // Ascent is raised to at least the placeholder height; with height 0 this only clamps
            // a positive ascent, e.g. 3 becomes 0.
            if (ascent > -height) {
                ascent = -height
            }

            // Top and bottom are widened so they always enclose ascent and descent.
            top     = min(fontMetrics.top, ascent)
            bottom  = max(fontMetrics.bottom, descent)
        }

        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        // Nothing is drawn for a placeholder.
    }
}
