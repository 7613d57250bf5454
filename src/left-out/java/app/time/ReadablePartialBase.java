/*
 * Comparison and hashing for partial date-time values made of ordered fields, each a type plus an
 * int value. comparePartial, reused by compareTo and isEqualTo, throws unless the field types
 * match in order, while equals just returns false on a mismatch. Field types come from
 * getFieldTypeAt with the current chronology.
 */
package app.time;

import app.chrono.Chronology;

import app.chrono.FieldInfo;

import app.chrono.FieldType;

import app.chrono.ReadablePartial;

public abstract class ReadablePartialBase implements ReadablePartial, Comparable {

    /**
     * Every type is checked before any value, so mismatched partials throw ClassCastException, and
     * the cast also requires a ReadablePartialBase argument. Values then compare in order: {2024,
     * 3} against {2024, 5} ties on the first and returns -1.
     */
    public int comparePartial(ReadablePartial readablePartial) {
        if (this == readablePartial) {
            return 0;
        }
        if (size() != readablePartial.size()) {
            throw new ClassCastException("ReadablePartial objects must have matching field types");
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (getFieldType(i) != ((ReadablePartialBase) readablePartial).getFieldType(i)) {
                throw new ClassCastException("ReadablePartial objects must have matching field types");
            }
        }
        int valueCount = size();
        for (int i = 0; i < valueCount; i++) {
            if (getValue(i) > readablePartial.getValue(i)) {
                return 1;
            }
            if (getValue(i) < readablePartial.getValue(i)) {
                return -1;
            }
        }
        return 0;
    }

    @Override // java.lang.Comparable
    public int compareTo(Object obj) {
        return comparePartial((ReadablePartial) obj);
    }

    public final FieldType getFieldType(int i) {
        return getFieldTypeAt(i, getChronology()).toFieldType();
    }

    public final boolean isEqualTo(ReadablePartial readablePartial) {
        return comparePartial(readablePartial) == 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReadablePartial)) {
            return false;
        }
        ReadablePartial readablePartial = (ReadablePartial) obj;
        if (size() != readablePartial.size()) {
            return false;
        }
        // Values and field types must match position by position, and chronologies are compared
        // afterwards, with two nulls counting as equal.
        for (int i = 0; i < size(); i++) {
            if (getValue(i) != readablePartial.getValue(i)
                    || getFieldType(i) != ((ReadablePartialBase) readablePartial).getFieldType(i)) {
                return false;
            }
        }
        Chronology chronology = getChronology();
        Chronology chronology2 = readablePartial.getChronology();
        if (chronology == chronology2) {
            return true;
        }
        if (chronology == null || chronology2 == null) {
            return false;
        }
        return chronology.equals(chronology2);
    }

    @Override // java.lang.Object
    public int hashCode() {
        int i = 157;
        for (int i2 = 0; i2 < size(); i2++) {
            // Mixes in each value and a bit flag for its field type; one field with value 5 and
            // bit 3 gives ((157*23+5)*23)+8 = 83176 before the chronology hash is added.
            i = (((i * 23) + getValue(i2)) * 23) + (1 << getFieldType(i2).bit);
        }
        return getChronology().hashCode() + i;
    }

    public abstract FieldInfo getFieldTypeAt(int index, Chronology chronology);
}
