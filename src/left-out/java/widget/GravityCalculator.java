package widget;

import android.view.Gravity;

/**
 * GravityCalculator calculates the start offset and the spacing between children based on the
 * gravity and the available space.
 */
public final class GravityCalculator {

    /**
     * The start offset of the first child
     */
    public float startOffset = 0f;

    /**
     * The space between neighbouring children
     */
    public float spacing = 0f;

    /**
     * Half of the start offset, set only when space is also left at the edges
     */
    public int gap = 0;

    /**
     * Call this method to calculate the start offset, if any, and the spacing between children
     * based on the gravity and the available space. This method result adjusts the startOffset,
     * the spacing and the gap.
     *
     * @param availableSpace the available width or height
     * @param gravity        the gravity to lay the children out with
     * @param childCount     the number of children
     */
    public final void computeLayout(float availableSpace, int gravity, int childCount) {
        startOffset = 0f;
        spacing = 0f;
        this.gap = 0;
        // Results are reset first so a gravity that sets only some fields never keeps old values.
        switch (gravity) {
            case Gravity.LEFT:
            case Gravity.TOP: {
                break;
            }
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.CENTER_VERTICAL: {
                startOffset = availableSpace / 2;
                break;
            }
            case Gravity.RIGHT:
            case Gravity.BOTTOM: {
                startOffset = availableSpace;
                break;
            }
            case 33554432:
            case 536870912: {
                // space only between the children
                spacing = childCount != 1 ? availableSpace/ (childCount -1) : 0f ;
                break;
            }
            case 67108864:
            case 1073741824: {
                // equal space between the children and at both edges
                startOffset = availableSpace / (childCount + 1);
                spacing = startOffset;
                gap = (int) (startOffset / 2);
                break;
            }
            case 16777216:
            case 268435456: {
                // each edge gets half of the space between the children
                startOffset = availableSpace / (childCount * 2);
                spacing = startOffset * 2;
                gap = (int) (startOffset / 2);
                break;
            }
            default: {
                // Unknown gravities fail fast instead of laying children out at 0.
                throw new IllegalStateException(androidx.compose.ui.text.input.j.h(gravity, "Invalid gravity is set: "));
            }
        }
    }
}
