/*
 * Static wrappers that each make one platform call. Some set properties on
 * android.graphics.RenderNode and back GraphicsLayerImpl's setters, constructor and setPosition.
 * Others set insets on a WindowInsets.Builder. There are also factories for a node and for empty
 * or copied insets builders. RenderNode and WindowInsets.Builder only exist from API 29, so
 * callers must check the API level first.
 */
package app.graphics;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public abstract class RenderNodeHelper {

    public static void setAmbientShadowColor(RenderNode renderNode, int ambientShadowColor) {
        // Takes an ARGB int; GraphicsLayerImpl converts its packed long color with SizeUtil.toArgb
        // before calling this.
        renderNode.setAmbientShadowColor(ambientShadowColor);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int spotShadowColor) {
        renderNode.setSpotShadowColor(spotShadowColor);
    }

    public static void setRotationZ(RenderNode renderNode, float value) {
        renderNode.setRotationZ(value);
    }

    public static void setRotationY(RenderNode renderNode, float value) {
        renderNode.setRotationY(value);
    }

    public static void setCameraDistance(RenderNode renderNode, float value) {
        renderNode.setCameraDistance(value);
    }

    /**
     * updateClip passes true or false here; disableClipToBounds below always passes false.
     */
    public static void setClipToBounds(RenderNode renderNode, boolean value) {
        renderNode.setClipToBounds(value);
    }

    /**
     * Takes right and bottom edges, which GraphicsLayerImpl.setPosition computes by adding the
     * unpacked width and height to left and top.
     */
    public static void setPosition(RenderNode renderNode, int l, int t, int r, int b) {
        renderNode.setPosition(l, t, r, b);
    }

    /**
     * Each insets setter replaces the value for one inset type on the builder and leaves the
     * others as they were.
     */
    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    /**
     * GraphicsLayerImpl calls the two pivot setters together with coordinates unpacked from one
     * offset.
     */
    public static void setPivotX(RenderNode renderNode, float value) {
        renderNode.setPivotX(value);
    }

    public static void setPivotY(RenderNode renderNode, float value) {
        renderNode.setPivotY(value);
    }

    public static void setTranslationX(RenderNode renderNode, float value) {
        renderNode.setTranslationX(value);
    }

    public static void setTranslationY(RenderNode renderNode, float value) {
        renderNode.setTranslationY(value);
    }

    public static RenderNode createRenderNode() {
        // The string is only a debug label, and every node created here gets the same one.
        return new RenderNode("graphicsLayer");
    }

    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createInsetsBuilder(WindowInsets insets) {
        // The builder starts with the values of the given insets, so only the setters called
        // afterwards change anything.
        return new WindowInsets.Builder(insets);
    }

    public static void disableClipToBounds(RenderNode renderNode) {
        // Used by the GraphicsLayerImpl constructor so that a new node starts with clipping off.
        renderNode.setClipToBounds(false);
    }
}
