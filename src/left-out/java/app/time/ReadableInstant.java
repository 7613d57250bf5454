/*
 * Base for instants defined by a millisecond count and a chronology. Ordering, isBefore and
 * isEqualInstant look at millis alone, while equals and hashCode also take the chronology into
 * account, so compareTo returning 0 does not imply equals.
 */
package app.time;

import app.chrono.Chronology;

import app.chrono.DateTimeCache;

import app.chrono.TimeRange;

import java.util.concurrent.atomic.AtomicReference;

import org.joda.time.format.u_2;

public abstract class ReadableInstant implements Comparable {

    public abstract long getMillis();

    public abstract Chronology getChronology();

    /**
     * Reads millis through a cast to Clock, so this must be a Clock; the chronology of either side
     * is ignored.
     */
    public final boolean isBefore(TimeRange timeRange) {
        AtomicReference atomicReference = DateTimeCache.cache;
        long other = timeRange.getMillis();
        return ((Clock) this).millis < other;
    }

    @Override
    public final int compareTo(Object o) {
        ReadableInstant other = (ReadableInstant) o;
        if (this == other) {
            return 0;
        }
        long otherMillis = other.getMillis();
        long thisMillis = getMillis();
        if (thisMillis == otherMillis) {
            return 0;
        }
        // Compares instead of subtracting, which could overflow; for example, 5 against 9 gives
        // -1.
        return thisMillis < otherMillis ? -1 : 1;
    }

    public final boolean isEqualInstant(TimeRange timeRange) {
        AtomicReference atomicReference = DateTimeCache.cache;
        long other = timeRange.getMillis();
        return ((Clock) this).millis == other;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReadableInstant)) {
            return false;
        }
        ReadableInstant other = (ReadableInstant) o;
        if (getMillis() == other.getMillis()) {
            Chronology chronology = getChronology();
            Chronology otherChronology = other.getChronology();
            if (chronology == otherChronology
                    || (chronology != null && otherChronology != null && chronology.equals(otherChronology))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit millis into 32 bits by xoring its high and low halves; getChronology
        // must not return null here.
        int millisHash = (int) (getMillis() ^ getMillis() >>> 32);
        return getChronology().hashCode() + millisHash;
    }

    @Override
    public String toString() {
        return u_2.E.b(this);
    }
}
