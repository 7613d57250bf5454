/*
 * Ripple node that draws a state layer and, when one is active, a RippleView onto the Compose
 * canvas. It keeps color and alpha in state holders, and the active RippleView and a visible flag
 * in snapshot state. Its segment holds a view registry that maps nodes to RippleViews. Both a and
 * b perform the same release: they clear the active ripple, and if the registry maps this node to
 * a view, they dispose that view's ripple, remove both map entries and add the view to the
 * segment's unusedViews. Without a segment, neither does anything.
 */
package ui.ripple;

import M.T_2;
import M.t0_2;

import android.view.ViewGroup;

import androidx.compose.runtime.ParcelableSnapshotMutableState;
import androidx.compose.ui.node.G_2;

import java.util.LinkedHashMap;

import app.ui.binding.Z_2;

public final class RippleNode implements t0_2, RippleDisposable, Z_2 {
    public final ParcelableSnapshotMutableState activeRipple;
    public final M.Z_2 alphaState;
    public final boolean bounded;
    public final M.Z_2 colorState;
    public final ViewGroup container;
    public final A7.z_2 invalidateCallback;
    public final boolean enabled;
    public long startTime;
    public int radiusPx;
    public final float radius;
    public final C7.m_2 rippleContent;
    public BidiRunSegment segment;
    public final ParcelableSnapshotMutableState visible;

    public RippleNode(boolean bounded, float radius, M.Z_2 colorState, M.Z_2 alphaState, ViewGroup container) {
        this.bounded = bounded;
        this.rippleContent = new C7.m_2(new A.n_2(alphaState, 3), bounded);
        // enabled copies bounded, so the pixel radius and the drawn radius use the same bounded
        // choice when computed from size.
        this.enabled = bounded;
        this.radius = radius;
        this.colorState = colorState;
        this.alphaState = alphaState;
        this.container = container;
        T_2 policy = T_2.g;
        this.activeRipple = M.d_2.L(null, policy);
        this.visible = M.d_2.L(Boolean.TRUE, policy);
        this.startTime = 0L;
        // Stays -1 until the first call to c stores a pixel radius.
        this.radiusPx = -1;
        this.invalidateCallback = new A7.z_2(this, 14);
    }

    @Override
    public final void a() {
        BidiRunSegment bidiRunSegment = this.segment;
        if (bidiRunSegment != null) {
            // Clearing the active ripple first ensures that c no longer draws the view being
            // released.
            dispose();
            q3.d_2 registry = bidiRunSegment.viewRegistry;
            RippleView rippleView = (RippleView) ((LinkedHashMap) registry.b).get(this);
            if (rippleView != null) {
                rippleView.disposeRipple();
                LinkedHashMap linkedHashMap = (LinkedHashMap) registry.b;
                // Both maps lose their entry: registry.c is keyed by the view and registry.b by
                // this node, so neither keeps a stale link.
                RippleView mappedView = (RippleView) linkedHashMap.get(this);
                if (mappedView != null) {
                    ((LinkedHashMap) registry.c).remove(mappedView);
                }
                linkedHashMap.remove(this);
                bidiRunSegment.unusedViews.add(rippleView);
            }
        }
    }

    @Override
    public final void b() {
        BidiRunSegment bidiRunSegment = this.segment;
        if (bidiRunSegment != null) {
            dispose();
            q3.d_2 registry = bidiRunSegment.viewRegistry;
            RippleView rippleView = (RippleView) ((LinkedHashMap) registry.b).get(this);
            if (rippleView != null) {
                rippleView.disposeRipple();
                LinkedHashMap linkedHashMap = (LinkedHashMap) registry.b;
                RippleView mappedView = (RippleView) linkedHashMap.get(this);
                if (mappedView != null) {
                    ((LinkedHashMap) registry.c).remove(mappedView);
                }
                linkedHashMap.remove(this);
                bidiRunSegment.unusedViews.add(rippleView);
            }
        }
    }

    @Override
    public final void c(G_2 drawScope) {
        g0.b_2 canvasScope = drawScope.b;
        this.startTime = canvasScope.c();
        float f = this.radius;
        // With a NaN radius, the pixel radius comes from computeRadius, using canvasScope.c() as
        // the size; otherwise it comes from canvasScope.h0 of the given radius.
        this.radiusPx = Float.isNaN(f) ? d9.a_2.K(RippleUtils.computeRadius(drawScope, this.enabled, canvasScope.c())) : canvasScope.h0(f);
        long color = ((e0.u_2) this.colorState.getValue()).a;
        float pressedAlpha = ((RippleAlpha) this.alphaState.getValue()).pressedAlpha;
        drawScope.b();
        // Recomputes the same radius choice as a float for the state layer, using drawScope.W when
        // a radius was given.
        float computeRadius = Float.isNaN(f) ? RippleUtils.computeRadius(drawScope, this.bounded, canvasScope.c()) : drawScope.W(f);
        C7.m_2 stateLayer = this.rippleContent;
        stateLayer.c(drawScope, computeRadius, color);
        e0.r_2 canvas = canvasScope.c.u();
        ((Boolean) this.visible.getValue()).booleanValue();
        RippleView rippleView = (RippleView) this.activeRipple.getValue();
        // Only an active RippleView receives the size, color and pressed alpha and is drawn;
        // otherwise only the state layer is drawn.
        if (rippleView != null) {
            rippleView.setRippleProperties(canvasScope.c(), color, pressedAlpha);
            rippleView.draw(e0.d_2.a(canvas));
        }
    }

    @Override // ui.ripple.RippleDisposable
    public final void dispose() {
        this.activeRipple.setValue(null);
    }

    @Override
    public final void d() {
    }
}
