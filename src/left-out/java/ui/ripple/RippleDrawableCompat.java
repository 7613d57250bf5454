/*
 * RippleDrawable that starts with a black color list. Only when bounded does it get a white
 * ColorDrawable as its mask layer. isProjected returns the projected flag, and getDirtyBounds is
 * the only place that sets that flag true.
 */
package ui.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;

public final class RippleDrawableCompat extends RippleDrawable {
    public final boolean bounded;
    public e0.u_2 color;
    public boolean projected;
    public Integer radius;

    public RippleDrawableCompat(boolean bounded) {
        super(ColorStateList.valueOf(Color.BLACK), null, bounded ? new ColorDrawable(Color.WHITE) : null);
        this.bounded = bounded;
    }

    // Unbounded ripples report themselves as projected while the dirty bounds are computed.
    @Override // android.graphics.drawable.RippleDrawable, android.graphics.drawable.Drawable
    public final Rect getDirtyBounds() {
        if (!this.bounded) {
            this.projected = true;
        }
        Rect dirtyBounds = super.getDirtyBounds();
        // The flag is reset after the base call, so isProjected returns false anywhere outside
        // getDirtyBounds.
        this.projected = false;
        return dirtyBounds;
    }

    @Override // android.graphics.drawable.RippleDrawable
    public final boolean isProjected() {
        return this.projected;
    }
}
