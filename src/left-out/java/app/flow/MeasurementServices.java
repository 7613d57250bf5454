/*
 * Immutable holder that bundles a PrayerTimeDao with three measurement objects, so IndexedFlow can
 * hand them to each MappingFlow as one argument. serviceA and serviceB share a type and differ
 * only by constructor position.
 */
package app.flow;

import prayertime.PrayerTimeDao;

import com.google.android.gms.measurement.internal.B_2;
import com.google.android.gms.measurement.internal.z_2;

public final class MeasurementServices {
    public final PrayerTimeDao config;
    public final z_2 analytics;
    public final B_2 serviceA;
    public final B_2 serviceB;

    public MeasurementServices(PrayerTimeDao config, z_2 analytics, B_2 serviceA, B_2 serviceB) {
        this.config = config;
        this.analytics = analytics;
        this.serviceA = serviceA;
        this.serviceB = serviceB;
    }
}
