/*
 * Draws a row of page indicator items on a canvas, sized and animated by a style and by the page
 * count of an attached pager. setStyle builds an IndicatorController from the style, a shape
 * drawer and an animation. It sizes that controller to the content area and seeds it from the
 * pager through syncController. Measurement then sizes the view from the style and page count and
 * passes the content size back to the controller. onDraw walks the controller's emitters, drawing
 * every item and then the selected item on top.
 */
package indicator

import pager.ViewPagerConnector
import scaling.ScaleAnimation
import stroke.StrokeDrawer
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import animation.IndicatorAnimation
import animation.SliderWormAnimation
import drawing.ShapeDrawer
import orientation.isRtl
import fill.FillDrawer
import kotlin.math.min

abstract class PageIndicatorView(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {
    /**
     * Null until setStyle runs; while it is null, onDraw draws nothing and onMeasure skips the
     * size update.
     */
    private var controller: IndicatorController? = null
    /**
     * Read by syncController and onMeasure for the adapter's item count and current item; when it
     * or its pager is null, syncController changes nothing and a scalable width counts zero pages.
     */
    var viewPagerConnector: ViewPagerConnector? = null
    /**
     * Kept for onMeasure, which falls back to zero item size and plain padding while no style is
     * set.
     */
    private var style: FlowSource? = null
    private val pageChangeCallback = androidx.viewpager2.widget.c_2(this)

    /**
     * Synchronizes the [controller]'s properties with the [viewPagerConnector]'s properties.
     */
    fun syncController(controller: IndicatorController) {
        val viewPagerHost = viewPagerConnector

        viewPagerHost?.viewPager?.let {
            // Page-count setup runs only when an adapter exists; without one, the current position
            // is still copied below.
            it.adapter?.let { adapter ->
                val count = adapter.itemCount
                controller.pageCount = count
                controller.animation.setCount(count)
                controller.initialize()
                controller.radius = controller.itemSize / 2f
            }

            val currentPosition = it.currentItem
            controller.currentPosition = currentPosition
            // Zeroing the offset places the selection exactly on the current item rather than
            // partway between two pages.
            controller.currentOffset = 0f
            controller.animation.setSelected(currentPosition)
            controller.updateSelection(currentPosition, 0f)

            // Reached only when a pager is attached; the redraw is only scheduled, so setStyle can
            // store the controller after this call returns.
            invalidate()
        }
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Translating first makes emitter x values relative to the content area, matching the
        // padding-free size given to onSizeChanged.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        val controller = controller ?: return

        controller.emitters.items.forEach { emitter ->
            val x = emitter.x
            val radius = controller.radius
            val position = emitter.position

            val width = controller.animation.widthAt(position)
            val height = controller.animation.heightAt(position)
            val color = controller.animation.colorAt(position)

            controller.drawer.draw(canvas, x, radius, emitter.color, width, height, color)
        }

        // This second pass draws the selected item after all the others so it paints on top; if
        // selectedRect returns null, no highlight is drawn.
        controller.emitters.items.find { it.selected }?.let { emitter ->
            val x = emitter.x
            val radius = controller.radius
            val progress = controller.progress
            val rtl = controller.style.isRtl()

            controller.animation.selectedRect(x, radius, progress, rtl)?.let { rect ->
                controller.drawer.drawSelected(canvas, rect)
            }
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = MeasureSpec.getSize(heightMeasureSpec)
        val minimumHeight = (style?.shape?.itemSize()?.height() ?: 0f)
        val desiredHeight = (minimumHeight + paddingTop + paddingBottom).toInt()

        // Example: item height 10 with padding 2 and 2 gives 14; AT_MOST 12 yields 12, EXACTLY
        // keeps the given size, and UNSPECIFIED yields 14.
        when (MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> height = min(desiredHeight, height)
            MeasureSpec.EXACTLY -> {}
            else -> height = desiredHeight
        }

        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val localeUtils = (style?.shape?.itemSize()?.width() ?: 0f)
        var width = MeasureSpec.getSize(widthMeasureSpec)

        // Example for ScalableWidth: item width 10, itemScale 20, 5 pages and padding 4 and 4 give
        // 10 + 5 * 20 + 8 = 118, which AT_MOST 100 then cuts to 100; FixedWidth simply takes the
        // spec size.
        val desiredWidth = when (val widthType = style?.widthType) {
            is ScalableWidth -> {
                val itemScale = widthType.itemScale
                val viewPagerCount = viewPagerConnector?.viewPager?.adapter?.itemCount ?: 0
                val widthValue = localeUtils + viewPagerCount * itemScale
                widthValue.toInt() + paddingLeft + paddingRight
            }

            is FixedWidth -> {
                width
            }

            null -> {
                localeUtils.toInt() + paddingLeft + paddingRight
            }
        }

        width = when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.AT_MOST -> min(desiredWidth, width)
            MeasureSpec.EXACTLY -> width
            else -> desiredWidth
        }

        setMeasuredDimension(width, height)

        // Passes the content area with padding removed, so the controller lays items out in the
        // same space that onDraw translates into.
        controller?.onSizeChanged(
            width - paddingLeft - paddingRight,
            height - paddingTop - paddingBottom,
        )
    }

    /**
     * Sets up the visual style for the [PageIndicatorView].
     */
    fun setStyle(style: FlowSource) {
        this.style = style
        val controller =
            IndicatorController(
                style = style,
                drawer = getDrawer(style),
                animation = getAnimation(style),
                listener = this,
            )
        // Uses the last measured size, which may be zero before the first layout; requestLayout
        // below remeasures, and onMeasure then sizes the controller again.
        controller.onSizeChanged(
            measuredWidth - paddingLeft - paddingRight,
            measuredHeight - paddingTop - paddingBottom,
        )
        // Synced before it is stored in the field, so the view never holds a controller that lacks
        // pager state.
        syncController(controller)
        this.controller = controller

        requestLayout()
    }

    /**
     * Chooses the drawer by shape: stroke shapes get a StrokeDrawer with fresh fill and outline
     * paints and a reusable rect, and fill shapes get a FillDrawer.
     */
    private fun getDrawer(style: FlowSource): ShapeDrawer {
        return when (style.shape) {
            is StrokeShape -> {
                StrokeDrawer().apply {
                    this.style = style
                    fillPaint = Paint()
                    strokePaint = Paint().also { it.style = Paint.Style.STROKE }
                    rect = RectF()
                }
            }

            is FillShape -> FillDrawer(style)
        }
    }

    private fun getAnimation(style: FlowSource): IndicatorAnimation {
        // The second argument selects the variant: 1 for worm, 0 for slider.
        return when (style.animationType) {
            AnimationType.SCALE -> ScaleAnimation(style)
            AnimationType.WORM -> SliderWormAnimation(style, 1)
            AnimationType.SLIDER -> SliderWormAnimation(style, 0)
        }
    }
}
