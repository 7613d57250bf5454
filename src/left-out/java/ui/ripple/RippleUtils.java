/*
 * Computes a ripple radius as half of a value derived from a size, adding radiusPaddingDp through
 * density.W only when bounded.
 */
package ui.ripple;

public abstract class RippleUtils {
    public static final float radiusPaddingDp = 10;

    public static final float computeRadius(L0.b_2 density, boolean bounded, long size) {
        float c = d0.b_2.c(I5.b_2.h(d0.e_2.d(size), d0.e_2.b(size))) / 2.0f;
        return bounded ? c + density.W(radiusPaddingDp) : c;
    }
}
