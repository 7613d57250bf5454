/*
 * Sizes and places drawables on a Canvas using a width and a height. These two values come from
 * the constructors, from a view holder's item view, or from a measure spec, and they change again
 * on each later call. The draw methods center each drawable vertically on height / 2.
 * drawNumberBadge places a main drawable and an index badge on the same x. The u_2 methods a and b
 * return their argument as given.
 */
package app.decoration

import F.T_2
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.ui.text.input.u_2
import androidx.recyclerview.widget.RecyclerView
import app.badge.BadgeDrawable

internal class LinearItemSizer(
    var width:  Int,
    var height: Int,
) : u_2 {

    constructor() : this(
        0,
        32768,
    )

    /**
     * Ignores its argument and starts width and height at zero, unlike the no-argument
     * constructor.
     */
    constructor(unused: Int) : this(0, 0)

    /**
     * Returns j unchanged; only when j lies in 0..height inclusive does it also pass j, width and
     * j to T_2.u.
     */
    override fun a(j: Int): Int = j.also {
        if (j in 0..height) T_2.u(j, width, j)
    }
    /**
     * Mirrors a, except the range check uses width and the call passes height to T_2.t.
     */
    override fun b(j: Int): Int = j.also {
        if (j in 0..width) T_2.t(j, height, j)
    }

    /**
     * Copies the item view's left and top into width and height, so later draws center on half of
     * that top offset.
     */
    fun captureItemBounds(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView
        width = itemView.left
        height = itemView.top
        itemView.right
        itemView.bottom
    }

    fun onMeasure(measureSpec: Int) {
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)
        // Mode 0 restores the no-argument constructor's sizes, Int.MIN_VALUE sets only height, and
        // EXACTLY sets both; for example EXACTLY with size 48 gives width 48 and height 48, while
        // other modes change nothing.
        when (mode) {
            0                        -> { width = 0; height = 32768 }
            Int.MIN_VALUE            -> { width = 0; height = size }
            View.MeasureSpec.EXACTLY -> { width = size; height = size }
        }
    }

    fun drawInRange(canvas: Canvas, drawable: Drawable?, start: Int, end: Int) {
        // A null drawable draws nothing; integer division rounds the bounds, so height 32 and
        // intrinsic height 9 give top 12 and bottom 20.
        drawable?.let { d ->
            val top    = height / 2 - d.intrinsicHeight / 2
            val bottom = height / 2 + d.intrinsicHeight / 2
            d.setBounds(start, top, end, bottom)
            d.draw(canvas)
        }
    }

    fun drawCentered(canvas: Canvas, drawable: Drawable?, j: Int) {
        drawable?.let { d ->
            val half   = d.intrinsicWidth / 2
            val top    = height / 2 - d.intrinsicHeight / 2
            val bottom = height / 2 + d.intrinsicHeight / 2
            // For example j 50 and intrinsic width 20 give left 40 and right 60.
            d.setBounds(j - half, top, j + half, bottom)
            d.draw(canvas)
        }
    }

    fun drawNumberBadge(canvas: Canvas, j: Int, main: Drawable?, idx: Int, badge: BadgeDrawable?) {
        drawCentered(canvas, main, j)
        badge?.let { drawable ->
            val label     = idx.toString()
            val badgeText = drawable.badgeText
            // The label and half sizes are set before invalidateSelf and the second drawCentered,
            // so the badge draws with this index.
            badgeText.text = label
            val paint = badgeText.paint
            val len   = label.length
            val rect  = badgeText.bounds
            paint.getTextBounds(label, 0, len, rect)
            badgeText.halfWidth = paint.measureText(badgeText.text) / 2f
            badgeText.halfHeight = rect.height().toFloat() / 2f
            drawable.invalidateSelf()
            drawCentered(canvas, drawable, j)
        }
    }
}
