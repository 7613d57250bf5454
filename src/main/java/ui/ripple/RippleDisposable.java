/*
 * Single-method contract for releasing a ripple; in RippleNode, dispose clears the active
 * RippleView.
 */
package ui.ripple;

public interface RippleDisposable {
    void dispose();
}
