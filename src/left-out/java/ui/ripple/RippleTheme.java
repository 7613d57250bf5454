/*
 * Supplies the default ripple alpha set and color, each read through a composer.
 */
package ui.ripple;

public interface RippleTheme {
    RippleAlpha defaultAlpha(M.p_2 composer);

    long defaultColor(M.p_2 composer);
}
