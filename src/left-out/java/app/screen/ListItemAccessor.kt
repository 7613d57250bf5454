/*
 * Dispatches on a fixed kind: index lookups into the list, placement of every measured child at
 * the origin, or drawing of fading rings from animated values.
 */
package app.screen

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.dp
import app.data.Entry

/**
 * Functions over one shared list, chosen by [kind]: item keys and content types,
 * placement of measured children, and drawing of expanding rings.
 */
class ListItemAccessor(

    private val items: ArrayList<*>,
    private val kind: Int

) :
    Function1<Any?, Any?> {

    /**
     * The argument must match the kind: an Int index for 0 and 1, a DrawScope for 4, a
     * PlacementScope otherwise; any other type throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? =
        when (kind) {

            0 ->
                IDENTITY(items[value as Int] as Entry)

            // Returns null for every index in range; an index outside the list throws from the
            // lookup.
            1 -> {
                items[value as Int]
                null
            }

            // place ignores layout direction, so in right-to-left layouts children still sit at
            // the left edge.
            2 -> {
                val scope = value as Placeable.PlacementScope
                with(scope) {
                    for (index in 0 until items.size) {
                        (items[index] as Placeable).place(0, 0)
                    }
                }
                Unit
            }

            3 -> {
                val scope = value as Placeable.PlacementScope
                val lastIndex = items.lastIndex
                if (lastIndex >= 0)
                    for (index in 0..lastIndex) {
                        with(scope) {
                            (items[index] as Placeable).place(0, 0)
                        }
                    }
                Unit
            }

            4 -> {
                val scope = value as DrawScope
                with(scope) {
                    // Maximum radius is half of 36.dp in pixels; at density 2 that is 36 px, so a
                    // ring value of 0.25 gives radius 9 px and alpha 0.75.
                    val ringSize = 36.dp.toPx() / 2
                    for (ring in items as ArrayList<State<Float>>) {
                        // Each ring is centred on the right edge at half the height and grows
                        // while fading as its value increases.
                        drawCircle(
                            color = Color.White.copy(alpha = 1 - ring.value),
                            radius = ring.value * ringSize,
                            center = Offset(size.width, size.height / 2)
                        )
                    }
                }
                Unit
            }

            // placeRelative mirrors x in right-to-left layouts, putting children at the right edge
            // there; kind 6 gives each child its own graphics layer.
            5 -> {
                val scope = value as Placeable.PlacementScope
                with(scope) {
                    for (index in 0 until items.size) {
                        (items[index] as Placeable).placeRelative(0, 0)
                    }
                }
                Unit
            }

            6 -> {
                val scope = value as Placeable.PlacementScope
                with(scope) {
                    for (index in 0 until items.size) {
                        (items[index] as Placeable).placeWithLayer(0, 0)
                    }
                }
                Unit
            }

            else -> {
                val scope = value as Placeable.PlacementScope
                with(scope) {
                    for (index in 0 until items.size) {
                        (items[index] as Placeable).placeRelative(0, 0)
                    }
                }
                Unit
            }
        }
}
