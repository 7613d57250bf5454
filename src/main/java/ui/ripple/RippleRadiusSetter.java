/*
 * Singleton that sets a RippleDrawable's radius by passing the given int to the platform setRadius
 * call.
 */
package ui.ripple;

import android.graphics.drawable.RippleDrawable;

public final class RippleRadiusSetter {
    public static final RippleRadiusSetter instance = new RippleRadiusSetter();

    public final void setRippleRadius(RippleDrawable rippleDrawable, int i) {
        rippleDrawable.setRadius(i);
    }
}
