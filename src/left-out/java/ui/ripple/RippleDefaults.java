/*
 * Shared ripple constants: the key that RippleIndicationFactory reads as the RippleTheme, built
 * from AdEventListener.INSTANCE, plus strong and weak alpha sets.
 */
package ui.ripple;

import M.S0_2;

public abstract class RippleDefaults {
    public static final S0_2 ripple;
    public static final RippleAlpha strongRippleAlpha;
    public static final RippleAlpha weakRippleAlpha;

    static {
        AdEventListener adEventListener = AdEventListener.INSTANCE;
        ripple = new S0_2(adEventListener);
        strongRippleAlpha = new RippleAlpha(0.16f, 0.24f, 0.08f, 0.24f);
        // Each weak value is exactly half of the matching strong value, for example pressed 0.12
        // against 0.24.
        weakRippleAlpha = new RippleAlpha(0.08f, 0.12f, 0.04f, 0.12f);
    }
}
