/*
 * Draws a fade along chosen edges. invoke casts its argument to G_2 and calls b() on it. Then, for
 * each entry in sides, it builds a linear gradient from color to transparent and fills a rectangle
 * of the full drawing size with it. The side sets the gradient's axis and direction. A fade
 * length, taken as a fraction of that axis, sets where it turns transparent. The constructor
 * values never change, so every call draws the same fades, scaled to the current size.
 */
package app.presentation

import androidx.compose.ui.node.G_2
import drawing.DrawingScope
import app.functions.OneArgFunction
import geometry.OffsetValue
import geometry.SizeMath
import graphics.ColorValue
import graphics.GradientBrush
import packing.FloatPairs
import ru.pelranex.appsmilekit_core.presentation.ext.FadeSide
import units.DpLength

// Рисует содержимое, затем градиент от заданного цвета к прозрачному по каждой указанной стороне.
class FadeEdgeDrawer(
    val sides: Array<FadeSide>,
    val useDpLength: Boolean,
    val fadeLength: Float,
    val fadeLengthOverride: DpLength?,
    val color: Long,
) : OneArgFunction {

    override fun invoke(objectParam: Any?): Any {
        // параметр — это `G_2` (DrawScope).
        val ds = objectParam as G_2
        ds.b()

        for (side in sides) {
            val ctx = ds.b
            val size = ctx.size()

            // RIGHT and BOTTOM use the endpoints of LEFT and TOP swapped, so their gradient runs
            // the opposite way along the width or height.
            val (start, end) = when (side) {
                FadeSide.LEFT -> OffsetValue(0L) to OffsetValue(FloatPairs.pack(SizeMath.width(size), 0f))
                FadeSide.RIGHT -> OffsetValue(FloatPairs.pack(SizeMath.width(size), 0f)) to OffsetValue(0L)
                FadeSide.BOTTOM -> OffsetValue(FloatPairs.pack(0f, SizeMath.height(size))) to OffsetValue(0L)
                FadeSide.TOP -> OffsetValue(0L) to OffsetValue(FloatPairs.pack(0f, SizeMath.height(size)))
            }

            val startAdjusted  = start.packed
            val endAdjusted    = end.packed

            // fadeLengthOverride wins whenever it is set, even if useDpLength is false; without it
            // and with useDpLength false the length is 0f, so both stops sit at 0.
            val finalLength = run {
                val baseLen = if (useDpLength) ds.W(fadeLength) else 0f
                val overrideLen = fadeLengthOverride?.value ?: return@run baseLen
                ds.W(overrideLen)
            }

            // Share of the axis the fade covers: a length of 24 on a width of 240 gives 0.1, so
            // color reaches transparent a tenth of the way along.
            val localRatioStartVal = finalLength / when (side) {
                FadeSide.LEFT, FadeSide.RIGHT -> SizeMath.width(ctx.size())
                FadeSide.BOTTOM, FadeSide.TOP -> SizeMath.height(ctx.size())
            }

            val gradientStops = arrayOf(
                0.0f to ColorValue(color),
                localRatioStartVal to ColorValue(ColorValue.TRANSPARENT),
            )

            val brush = GradientBrush(
                gradientStops.map { ColorValue(it.second.value) },
                gradientStops.map { it.first },
                startAdjusted,
                endAdjusted,
                0,
            )

            // Each listed side fills its own full-size rectangle with its own brush.
            DrawingScope.drawRectWithDefaults(ds, brush, 0L, ctx.size(), 0f, null, 122)
        }

        return Unit
    }
}
