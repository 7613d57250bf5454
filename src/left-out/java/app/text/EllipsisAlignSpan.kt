/*
 * Reserves no margin and acts only while drawing. It translates the canvas horizontally by the sum
 * of e_2.t and e_2.u for the line.
 */
package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import app.render.e_2

/**
 * Shifts the last line of the layout by its ellipsis padding when that line is ellipsized.
 */
internal class EllipsisAlignSpan : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Returns early without a layout or paint, on any line but the last, and when no
        // characters are ellipsized.
        if (layout == null || p == null) return
        val lineNum = layout.getLineForOffset(start)
        if (lineNum != layout.lineCount - 1) return
        if (layout.getEllipsisCount(lineNum) <= 0) return

        val lineStart = e_2.t(layout, lineNum, p)
        val lineEnd = e_2.u(layout, lineNum, p)
        val space = lineEnd + lineStart

        if (space != 0f) {
            // A zero sum skips the translate; a null canvas here makes the non-null assertion
            // throw.
            c!!.translate(space, 0f)
        }
    }
}
