/*
 * Base for a ripple drawing node that turns interactions into startRipple and finishRipple calls,
 * which subclasses implement. An interaction of type y.n_2 starts a ripple. Types y.o_2 and y.m_2
 * finish the ripple held in their field a. Drawing puts the optional stateLayer first and the
 * subclass ripples on top. When n receives a size, it derives rippleSize and targetRadius, then
 * replays whatever pendingInteractions holds and empties it.
 */
package ui.ripple;

import androidx.compose.material3.Z_2;
import androidx.compose.material3.a0_2;
import androidx.compose.ui.node.G_2;

public abstract class AbstractRippleNode extends Y.n_2 implements androidx.compose.ui.node.k, androidx.compose.ui.node.o_2,
        androidx.compose.ui.node.v_2 {

    public final y.j interactionSource;
    public final boolean bounded;
    public final float radius;
    public final Z_2 color;
    public final a0_2 rippleAlpha;
    public long rippleSize;
    public C7.m_2 stateLayer;
    public float targetRadius;
    public boolean hasValidSize;
    public final q.v_2 pendingInteractions = new q.v_2();

    public AbstractRippleNode(y.j interactionSource, boolean bounded, float radius, Z_2 color, a0_2 rippleAlpha) {
        this.interactionSource = interactionSource;
        this.bounded = bounded;
        this.radius = radius;
        this.color = color;
        this.rippleAlpha = rippleAlpha;
        this.rippleSize = 0L;
    }

    public abstract void drawRipples(G_2 drawScope);

    public abstract void finishRipple(y.n_2 interaction);

    /**
     * startRipple uses the rippleSize and targetRadius stored by the latest n call, so replaying
     * the queue only in n gives each queued start real sizes.
     */
    public final void handleInteraction(y.p_2 interaction) {
        if (interaction instanceof y.n_2) {
            startRipple((y.n_2) interaction, this.rippleSize, this.targetRadius);
        } else if (interaction instanceof y.o_2) {
            finishRipple(((y.o_2) interaction).a);
        } else if (interaction instanceof y.m_2) {
            finishRipple(((y.m_2) interaction).a);
        }
    }

    public abstract void startRipple(y.n_2 interaction, long size, float radius);

    @Override
    public final void e(G_2 drawScope) {
        drawScope.b();
        C7.m_2 stateLayer = this.stateLayer;
        if (stateLayer != null) {
            stateLayer.c(drawScope, this.targetRadius, this.color.a());
        }
        drawRipples(drawScope);
    }

    @Override
    public final void n(long j) {
        this.hasValidSize = true;
        L0.b_2 density = androidx.compose.ui.node.f_2.t(this).r;
        this.rippleSize = o0.c_2.N(j);
        float f = this.radius;
        // A NaN radius means no fixed radius was given, so the radius is derived from the size
        // through RippleUtils.computeRadius; otherwise the given radius goes through density.W.
        if (Float.isNaN(f)) {
            this.targetRadius = RippleUtils.computeRadius(density, this.bounded, this.rippleSize);
        } else {
            this.targetRadius = density.W(f);
        }
        q.v_2 pending = this.pendingInteractions;
        Object[] items = pending.a;
        int size = pending.b;
        // Replays the queue in its stored order, reading the count once before the loop.
        for (int index = 0; index < size; index++) {
            handleInteraction((y.p_2) items[index]);
        }
        O8.k.u0(pending.a, null, 0, pending.b);
        // Resetting the count after the replay ensures that each queued interaction is handled
        // only once.
        pending.b = 0;
    }

    @Override
    public final boolean v0() {
        return false;
    }

    @Override
    public final void y0() {
        // Attaching hands a new RippleAttachTask for this node, with the node's scope from u0(),
        // to n9.C_2.w.
        n9.C_2.w(u0(), null, null, new RippleAttachTask(this, null), 3);
    }
}
