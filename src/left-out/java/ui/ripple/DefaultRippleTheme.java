/*
 * Singleton RippleTheme. It returns strong alpha when M_2.x of the color e0.u_2.b exceeds 0.5 and
 * weak alpha otherwise. It returns e0.u_2.b itself as the default color.
 */
package ui.ripple;

import e0.M_2;

public final class DefaultRippleTheme implements RippleTheme {
    public static final DefaultRippleTheme instance = new DefaultRippleTheme();

    @Override // ui.ripple.RippleTheme
    public final RippleAlpha defaultAlpha(M.p_2 composer) {
        composer.Q(-1629816343);
        RippleAlpha rippleAlpha = M_2.x(e0.u_2.b) > 0.5d ? RippleDefaults.strongRippleAlpha : RippleDefaults.weakRippleAlpha;
        composer.p(false);
        return rippleAlpha;
    }

    @Override // ui.ripple.RippleTheme
    public final long defaultColor(M.p_2 composer) {
        composer.Q(2042140174);
        long color = e0.u_2.b;
        M_2.x(color);
        composer.p(false);
        return color;
    }
}
