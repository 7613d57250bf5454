/*
 * Abstract instant whose toString, now final, delegates to u_2.E.b.
 */
package app.time;

import org.joda.time.format.u_2;

public abstract class InstantBase extends ReadableInstant {

    @Override
    public final String toString() {
        return u_2.E.b(this);
    }
}
