/*
 * Instant that holds epoch millis and a chronology in volatile fields; the no-argument form
 * captures the current time and the default chronology.
 */
package app.time;

import app.chrono.Chronology;

import app.chrono.DateTimeCache;

import app.chronology.ChronologyUtils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Clock extends InstantBase implements Serializable {
    public volatile Chronology chronology;
    public volatile long millis;

    public Clock() {
        this(System.currentTimeMillis(), ChronologyUtils.defaultChronology());
    }

    @Override
    public final long getMillis() {
        return this.millis;
    }

    @Override
    public final Chronology getChronology() {
        return this.chronology;
    }

    public Clock(long millis, Chronology chronology) {
        AtomicReference atomicReference = DateTimeCache.cache;
        // A null chronology falls back to the default, so a new Clock starts with a non-null one.
        if (chronology == null) {
            chronology = ChronologyUtils.defaultChronology();
        }
        this.chronology = chronology;
        this.millis = millis;
        // Extreme millis switch to the UTC chronology: Clock(Long.MAX_VALUE, c) stores
        // c.withUTC().
        if (millis == Long.MIN_VALUE || millis == Long.MAX_VALUE) {
            this.chronology = chronology.withUTC();
        }
    }
}
