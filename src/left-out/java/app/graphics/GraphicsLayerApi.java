/*
 * Contract for a drawable layer. It has paired setters and getters for scale, alpha, translation,
 * rotation, shadow and camera distance, plus clipping and outline settings. Content is captured by
 * record and replayed onto another canvas with drawInto. setPosition fixes the bounds, and
 * getMatrix exposes the resulting transform. Implementations report whether recorded content
 * exists through hasDisplayList.
 */
package app.graphics;

import android.graphics.Matrix;
import android.graphics.Outline;

import androidx.compose.foundation.lazy.layout.V_2;
import androidx.compose.ui.unit.LayoutDirection;

import app.drawing.DrawContext;
import app.unit.DensityScope;

public interface GraphicsLayerApi {
    int getLayerType();
    void setScaleX(float value);
    float getScaleX();
    void setScaleY(float value);
    float getScaleY();
    void setAlpha(float value);
    float getAlpha();
    void setTranslationX(float value);
    float getTranslationX();
    void setTranslationY(float value);
    float getTranslationY();
    void setShadowElevation(float value);
    float getShadowElevation();
    void setAmbientShadowColor(long value);
    long getAmbientShadowColor();
    void setSpotShadowColor(long value);
    long getSpotShadowColor();
    void setRotationZ(float value);
    float getRotationZ();
    void setRotationX(float value);
    float getRotationX();
    void setRotationY(float value);
    float getRotationY();
    void setCameraDistance(float value);
    float getCameraDistance();
    /**
     * The pivot arrives as a packed offset; GraphicsLayerImpl treats an unspecified offset as a
     * reset to the default pivot.
     */
    void setPivot(long value);
    void setCompositingStrategy(int value);
    int getCompositingStrategy();
    void setRenderEffect();
    void setClip(boolean value);
    void setOutline(Outline value, long size);
    void drawInto(DrawContext canvas);
    void record(DensityScope density,
                LayoutDirection layoutDirection,
                GraphicsLayer graphicsLayer,
                V_2 block);
    void discardDisplayList();

    /**
     * size packs width in the high 32 bits and height in the low 32 bits, as GraphicsLayerImpl
     * unpacks it.
     */
    void setPosition(int left, int top, long size);
    Matrix getMatrix();

    /**
     * The default answers true without checking; GraphicsLayerImpl overrides it with the node's
     * real state.
     */
    default boolean hasDisplayList() {
        return true;
    }

    /**
     * An interface field, so it is implicitly public, static and final.
     */
    RenderNodeDefaults DEFAULT_IMPL = RenderNodeDefaults.INSTANCE;
}
