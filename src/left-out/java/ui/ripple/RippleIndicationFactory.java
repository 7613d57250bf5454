/*
 * Compose indication factory that returns one RippleNode per interaction source. b resolves the
 * color, falling back to the theme default. It wraps the color and the theme's alpha in holders
 * and finds the container view. A RippleNode and a FlowSource effect are rebuilt only when their
 * inputs change. The effect is then passed with the node and source to M.d_2.f.
 */
package ui.ripple;

import M.T_2;
import M.Z_2;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.ui.binding.Y_2;

public final class RippleIndicationFactory implements Y_2 {
    public final boolean bounded;
    public final Z_2 colorState;
    public final float radius;

    public RippleIndicationFactory(boolean bounded, float radius, Z_2 colorState) {
        this.bounded = bounded;
        this.radius = radius;
        this.colorState = colorState;
    }

    @Override // app.ui.binding.Y_2
    public final app.ui.binding.Z_2 b(y.j interactionSource, M.p_2 composer) {
        composer.Q(988743187);
        RippleTheme rippleTheme = (RippleTheme) composer.k(RippleDefaults.ripple);
        Z_2 colorState = this.colorState;
        long value = ((e0.u_2) colorState.getValue()).a;
        // A color value of 16 is replaced by the theme's defaultColor, and any other value is kept
        // as given.
        if (value == 16) {
            composer.Q(-303521246);
            value = rippleTheme.defaultColor(composer);
            composer.p(false);
        } else {
            composer.Q(-303571590);
            composer.p(false);
        }
        Z_2 colorHolder = M.d_2.O(new e0.u_2(value), composer);
        Z_2 alphaHolder = M.d_2.O(rippleTheme.defaultAlpha(composer), composer);
        composer.Q(331259447);
        ViewGroup container = RippleContainers.findContainer((View) composer.k(AndroidCompositionLocals_androidKt.f));
        // All three f checks run, because | does not short-circuit. A new node is built when any
        // check is true or when composer.G() returned M.k.a; otherwise the object from G is
        // reused.
        boolean changed = composer.f(interactionSource) | composer.f(this) | composer.f(container);
        Object remembered = composer.G();
        T_2 empty = M.k.a;
        if (changed || remembered == empty) {
            remembered = new RippleNode(this.bounded, this.radius, colorHolder, alphaHolder, container);
            composer.a0(remembered);
        }
        RippleNode rippleNode = (RippleNode) remembered;
        composer.p(false);
        // The effect depends on the node instance as well as the source, so a rebuilt node also
        // gets a new FlowSource.
        boolean effectChanged = composer.f(interactionSource) | composer.h(rippleNode);
        Object effect = composer.G();
        if (effectChanged || effect == empty) {
            effect = new FlowSource(interactionSource, rippleNode, null);
            composer.a0(effect);
        }
        M.d_2.f(rippleNode, interactionSource, (b9.e_2) effect, composer);
        composer.p(false);
        return rippleNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RippleIndicationFactory)) {
            return false;
        }
        RippleIndicationFactory rippleIndicationFactory = (RippleIndicationFactory) obj;
        // The radius is compared with L0.e_2.a rather than ==, while bounded and colorState use
        // plain equality.
        return this.bounded == rippleIndicationFactory.bounded && L0.e_2.a(this.radius, rippleIndicationFactory.radius) && this.colorState.equals(rippleIndicationFactory.colorState);
    }

    @Override
    public final int hashCode() {
        return this.colorState.hashCode() + s.a_2.b(this.radius, Boolean.hashCode(this.bounded) * 31, 31);
    }
}
