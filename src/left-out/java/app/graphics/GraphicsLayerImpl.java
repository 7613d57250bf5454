/*
 * Implements GraphicsLayerApi on a single Android RenderNode. Most setters keep the value in a
 * field for the matching getter, then push it to the node through RenderNodeHelper or
 * RenderNodeCompat. record points the shared AndroidCanvas at the node's recording canvas, fills
 * the reused draw scope state and runs the block. drawInto then replays the node onto another
 * canvas. Clip and outline flags meet in updateClip, which touches the node only when the computed
 * state changes. record reads the size last stored by setPosition, which is zero before the first
 * call.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.os.Build;

import androidx.compose.foundation.lazy.layout.V_2;
import androidx.compose.ui.unit.LayoutDirection;

import app.drawing.AndroidCanvas;
import app.drawing.CanvasHolder;
import app.drawing.DrawContext;
import app.drawing.DrawContextUtil;
import app.drawing.RenderNodeCompat;
import app.drawing.SizeUtil;
import app.drawing.UnspecifiedSize;
import app.drawscope.DrawScopeImpl;
import app.drawstate.DrawScopeState;
import app.geometry.OffsetAccess;
import app.offset.OffsetUtil;
import app.unit.DensityScope;
import app.util.LazyUtil;

public final class GraphicsLayerImpl implements GraphicsLayerApi {

    /**
     * The one node that receives every property and every recording; it is created in the
     * constructor and, being final, never replaced.
     */
    public final RenderNode renderNode;
    /**
     * Created on the first getMatrix call and reused afterwards.
     */
    public Matrix matrix;
    /**
     * Its AndroidCanvas is pointed at the node's recording canvas for the duration of record.
     */
    public final CanvasHolder canvasHolder;

    /**
     * Shared by every record call; its state is overwritten at the start of each one.
     */
    public final DrawScopeImpl drawScope;

    /**
     * True while setOutline holds a non-null Outline; updateClip uses it to choose between bounds
     * clipping and clip path.
     */
    public boolean clipApplied;

    /**
     * The clip request from setClip; it has no effect on the node until updateClip combines it
     * with clipApplied.
     */
    public boolean clip;
    /**
     * Last value sent to setClipToBounds, cached so updateClip can skip repeated node calls.
     */
    public boolean outlineClip;
    /**
     * Last value sent to RenderNodeCompat.setClipPath, cached for the same reason.
     */
    public boolean clipPathSet;

    /**
     * Both shadow colors keep the packed long here, while the node receives the ARGB int from
     * SizeUtil.toArgb.
     */
    public long ambientShadowColor;

    public long spotShadowColor;
    public float alpha;

    /**
     * The requested strategy; setCompositingStrategy may apply strategy 1 to the node instead.
     */
    public int compositingStrategy;

    /**
     * Set once to 3 in the constructor and returned by getLayerType.
     */
    public final int layerType;

    public float translationX;
    public float translationY;

    public float scaleX;

    public float scaleY;
    /**
     * Packed size stored by setPosition through LazyUtil.toSize and handed to the draw scope in
     * record.
     */
    public long size;
    public float cameraDistance;

    public float shadowElevation;

    public float rotationX;

    public float rotationY;

    public float rotationZ;

    @Override
    public int getLayerType() {
        return layerType;
    }

    public GraphicsLayerImpl() {
        CanvasHolder holder = new CanvasHolder();
        DrawScopeImpl scope = new DrawScopeImpl();
        canvasHolder = holder;
        drawScope = scope;
        renderNode = RenderNodeHelper.createRenderNode();
        size = 0L;
        // Starts with clipping off, which matches the false defaults of outlineClip and
        // clipPathSet that updateClip compares against.
        RenderNodeHelper.disableClipToBounds(renderNode);
        applyCompositingStrategy(renderNode, 0);
        // These starting values only seed the fields; the node itself receives a value for each
        // property on that property's first setter call.
        alpha = 1.0F;
        layerType = 3;
        scaleX = 1.0F;
        scaleY = 1.0F;
        spotShadowColor = ambientShadowColor = UnspecifiedSize.DEFAULT;
        cameraDistance = 8.0F;
        compositingStrategy = 0;
    }

    /**
     * Chooses one of three pairs of RenderNodeCompat calls. The first b_2.C check uses 1 and the
     * second uses 2; if neither succeeds, the node gets the layer and flat pair.
     */
    public static void applyCompositingStrategy(RenderNode node, int strategy) {
        if (com.google.android.play.core.appupdate.b_2.C(strategy, 1)) {
            RenderNodeCompat.setLayerTypeNone(node);
            RenderNodeCompat.setLayerTypeFlat(node);
        } else if (com.google.android.play.core.appupdate.b_2.C(strategy, 2)) {
            RenderNodeCompat.setLayerTypeLayer(node);
            RenderNodeCompat.setLayerTypeHardware(node);
        } else {
            RenderNodeCompat.setLayerTypeLayer(node);
            RenderNodeCompat.setLayerTypeFlat(node);
        }
    }

    @Override
    public void setAmbientShadowColor(long value) {
        this.ambientShadowColor = value;
        RenderNodeHelper.setAmbientShadowColor(this.renderNode, SizeUtil.toArgb(value));
    }

    @Override
    public float getCameraDistance() {
        return cameraDistance;
    }

    @Override
    public float getTranslationX() {
        return translationX;
    }

    @Override
    public void setClip(boolean value) {
        this.clip = value;
        updateClip();
    }

    @Override
    public float getRotationX() {
        return rotationX;
    }

    @Override
    public void setCompositingStrategy(int strategy) {
        this.compositingStrategy = strategy;
        // The requested strategy reaches the node only when the b_2.C check against 1 fails and
        // SizeUtil.isSame(layerType, 3) holds; in every other case the node gets strategy 1.
        if (!com.google.android.play.core.appupdate.b_2.C(strategy, 1) && SizeUtil.isSame(layerType, 3)) {
            applyCompositingStrategy(renderNode, this.compositingStrategy);
        } else {
            applyCompositingStrategy(renderNode, 1);
        }
    }

    @Override
    public void setSpotShadowColor(long value) {
        this.spotShadowColor = value;
        RenderNodeHelper.setSpotShadowColor(renderNode, SizeUtil.toArgb(value));
    }

    @Override
    public Matrix getMatrix() {
        // Each call refills the same Matrix from the node, so a caller holding an earlier result
        // sees it overwritten.
        Matrix matrixLocal = this.matrix;
        if (matrixLocal == null) {
            matrixLocal = new Matrix();
            this.matrix = matrixLocal;
        }
        this.renderNode.getMatrix(matrixLocal);
        return matrixLocal;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    // Clips to the bounds while no outline is set, and to the outline once one is.
    public void updateClip() {
        boolean hasOutline;
        boolean hasPath;

        // Traced states: clip on with no outline turns bounds clipping on and the path off; clip
        // on with an outline does the reverse; clip off turns both off.
        boolean newClip = this.clip && !this.clipApplied;

        hasOutline = newClip;

        boolean newClipPath = this.clip && this.clipApplied;

        hasPath = newClipPath;

        // Each flag is compared with its cached value, so the node is touched only when the
        // computed state differs.
        boolean shouldUpdateClip = this.outlineClip != hasOutline;

        if (shouldUpdateClip) {
            this.outlineClip = hasOutline;
            RenderNodeHelper.setClipToBounds(this.renderNode, hasOutline);
        }

        boolean shouldUpdateClipPath = this.clipPathSet != hasPath;

        if (shouldUpdateClipPath) {
            this.clipPathSet = hasPath;
            RenderNodeCompat.setClipPath(this.renderNode, hasPath);
        }
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void setRotationY(float value) {
        this.rotationY = value;
        RenderNodeHelper.setRotationY(renderNode, value);
    }

    @Override
    public void setRenderEffect() {
        // Below API 31 this does nothing; from 31 on, it always clears any effect on the node by
        // passing null.
        if (Build.VERSION.SDK_INT >= 31) {
            RenderEffectApi.INSTANCE.setRenderEffect(this.renderNode, null);
        }
    }

    @Override
    public void setRotationZ(float value) {
        this.rotationZ = value;
        RenderNodeHelper.setRotationZ(renderNode, value);
    }

    @Override
    public void setTranslationY(float value) {
        this.translationY = value;
        RenderNodeHelper.setTranslationY(renderNode, value);
    }

    @Override
    public void discardDisplayList() {
        // Drops the recorded content; record must run again before drawInto has anything to
        // replay.
        this.renderNode.discardDisplayList();
    }

    @Override
    public void setScaleX(float value) {
        this.scaleX = value;
        RenderNodeCompat.setScaleX(renderNode, value);
    }

    @Override
    public boolean hasDisplayList() {
        // Overrides the interface default of true with the node's actual state.
        return renderNode.hasDisplayList();
    }

    @Override
    public void setAlpha(float value) {
        this.alpha = value;
        RenderNodeCompat.setAlphaValue(renderNode, value);
    }

    @Override
    public void setScaleY(float value) {
        this.scaleY = value;
        RenderNodeCompat.setScaleYValue(renderNode, value);
    }

    @Override
    public void setTranslationX(float value) {
        this.translationX = value;
        RenderNodeHelper.setTranslationX(renderNode, value);
    }

    @Override
    public void setCameraDistance(float value) {
        this.cameraDistance = value;
        RenderNodeHelper.setCameraDistance(this.renderNode, value);
    }

    @Override
    public void setRotationX(float value) {
        this.rotationX = value;
        RenderNodeCompat.setRotationXValue(renderNode, value);
    }

    @Override
    public void setShadowElevation(float value) {
        this.shadowElevation = value;
        RenderNodeCompat.setElevationValue(renderNode, value);
    }

    @Override
    public float getShadowElevation() {
        return shadowElevation;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public void record(DensityScope density,
                       LayoutDirection layoutDirection,
                       GraphicsLayer graphicsLayer,
                       V_2 block) {

        DrawScopeImpl recordScope = this.drawScope;

        // beginRecording has to be paired with endRecording, so the finally block ends the
        // recording even if the block throws.
        RecordingCanvas recordingCanvas = this.renderNode.beginRecording();
        try {
            CanvasHolder holder = this.canvasHolder;
            AndroidCanvas androidCanvas = holder.androidCanvas;
            // Saves the canvas the holder pointed at so it can be put back once the block has
            // drawn.
            Canvas previousCanvas = androidCanvas.canvas;
            androidCanvas.canvas = recordingCanvas;
            // Density, direction, layer, size and canvas on the shared scope state are reset on
            // every call, so nothing carries over from a previous recording.
            DrawScopeState state = recordScope.state;
            state.setDensity(density);
            state.setLayoutDirection(layoutDirection);
            state.graphicsLayer = graphicsLayer;
            state.setSize(this.size);
            state.setCanvas(androidCanvas);
            // Everything the block draws through the scope now lands in the node's display list.
            block.invoke(recordScope);
            holder.androidCanvas.canvas = previousCanvas;
        } finally {
            this.renderNode.endRecording();
        }
    }

    @Override
    public void setOutline(Outline value, long size) {
        // A null outline clears clipApplied, so with clip on, updateClip switches back to clipping
        // to bounds.
        RenderNodeCompat.setOutline(this.renderNode, value);
        this.clipApplied = value != null;
        updateClip();
    }

    @Override
    public int getCompositingStrategy() {
        return compositingStrategy;
    }

    @Override
    public void setPosition(int left, int top, long size) {
        // The platform call takes edges, not extents. For example, left 10 and top 20 with width
        // 100 and height 50 give the rectangle 10, 20, 110, 70.
        RenderNodeHelper.setPosition(this.renderNode, left, top, (int) (size >> 32) + left, (int) (size & 0xFFFFFFFFL) + top);
        this.size = LazyUtil.toSize(size);
    }

    @Override
    public float getRotationY() {
        return rotationY;
    }

    @Override
    public float getRotationZ() {
        return rotationZ;
    }

    @Override
    public void setPivot(long value) {
        // An unspecified offset restores the node's default pivot; otherwise OffsetAccess unpacks
        // the x and y coordinates and sets them separately.
        if (OffsetUtil.isUnspecified(value)) {
            RenderNodeCompat.resetPivot(this.renderNode);
        } else {
            RenderNodeHelper.setPivotX(this.renderNode, OffsetAccess.getX(value));
            RenderNodeHelper.setPivotY(this.renderNode, OffsetAccess.getY(value));
        }
    }

    @Override
    public long getAmbientShadowColor() {
        return ambientShadowColor;
    }

    @Override
    public void drawInto(DrawContext canvas) {
        // Replays the node's existing display list onto the canvas from DrawContextUtil; nothing
        // is recorded again.
        DrawContextUtil.getCanvas(canvas).drawRenderNode(this.renderNode);
    }

    @Override
    public float getTranslationY() {
        return translationY;
    }

    @Override
    public long getSpotShadowColor() {
        return spotShadowColor;
    }
}
