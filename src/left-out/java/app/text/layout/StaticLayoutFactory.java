/*
 * Declares one method that builds a StaticLayout from a StaticLayoutParams bundle, so each
 * implementation decides how the layout is built.
 */
package app.text.layout;

import android.text.StaticLayout;

public interface StaticLayoutFactory {

    StaticLayout create(StaticLayoutParams staticLayoutParams);
}
