/*
 * Holds one shared A0_2 value built from 15, t.A_2.c and 2.
 */
package ui.ripple;

import t.A0_2;

public abstract class RippleSpecs {
    public static final A0_2 rippleSpec = new A0_2(15, t.A_2.c, 2);
}
