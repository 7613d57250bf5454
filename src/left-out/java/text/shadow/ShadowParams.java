/*
 * Immutable value holding a text shadow's offsets, blur radius and color, compared by value.
 */
package text.shadow;

import androidx.compose.ui.text.input.j;

import animation.internal.HashHelpers;

public final class ShadowParams {
    public final int color;
    public final float offsetX;
    public final float offsetY;
    public final float radius;

    public ShadowParams(float offsetX, float offsetY, float radius, int color) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.color = color;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShadowParams)) {
            return false;
        }
        ShadowParams shadowParams = (ShadowParams) obj;
        // Float.compare counts NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
        return Float.compare(this.offsetX, shadowParams.offsetX) == 0 && Float.compare(this.offsetY, shadowParams.offsetY) == 0 && Float.compare(this.radius, shadowParams.radius) == 0 && this.color == shadowParams.color;
    }

    public int hashCode() {
        // The hash starts from offsetX's Float.hashCode times 31, which HashHelpers.hashFloat
        // extends with offsetY and then radius; the color's hash is added last.
        return Integer.hashCode(this.color) + HashHelpers.hashFloat(this.radius, HashHelpers.hashFloat(this.offsetY, Float.hashCode(this.offsetX) * 31, 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("ShadowParams(offsetX=");
        sb.append(this.offsetX);
        sb.append(", offsetY=");
        sb.append(this.offsetY);
        sb.append(", radius=");
        sb.append(this.radius);
        sb.append(", color=");
        return j.m(sb, this.color, ')');
    }
}
