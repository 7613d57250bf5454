/*
 * Immutable AlarmResult that carries the id of an alarm. Two results are equal exactly when their
 * alarmId values match, and hashCode hashes only that id, so it stays consistent with equals.
 */
package app.alarm;

import androidx.compose.ui.text.input.j;

public final class SuccessResult extends AlarmResult {
    public final int alarmId;

    public SuccessResult(int i) {
        this.alarmId = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessResult)) {
            return false;
        }
        return this.alarmId == ((SuccessResult) obj).alarmId;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.alarmId);
    }

    @Override
    public final String toString() {
        return j.m(new StringBuilder("Success(alarmId="), this.alarmId, ')');
    }
}
