/*
 * Deferred action that asks the activity for the stored orientation only when a() runs.
 * Constructing it changes nothing.
 */
package app.screen2;

import M.F_2;

import android.app.Activity;

public final class OrientationLock implements F_2 {
    public final Activity activity;
    public final int orientation;

    public OrientationLock(Activity activity, int orientation) {
        this.activity = activity;
        this.orientation = orientation;
    }

    @Override
    public final void a() {
        activity.setRequestedOrientation(orientation);
    }
}
