/*
 * Maps enum ordinals to fixed case numbers: prayer times FAJR through ISHA become 1 to 5, and
 * alarm types NONE, DEFAULT and AZAN become 1 to 3. Each array is sized by values().length, so
 * every ordinal is a valid index, and any constant not listed keeps 0.
 */
package prayer.alarm;

import ru.pelranex.features.prayer_time.domain.models.PrayerTime;
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType;

public abstract class PrayerAlarmMaps {
    public static final int[] $SwitchMap$ru$pelranex$features$prayer_time$domain$models$PrayerTime;
    public static final int[] $SwitchMap$ru$pelranex$features$prayer_time$domain$models$PrayerTimeAlarmType;

    static {
        int[] timeMap = new int[PrayerTime.values().length];
        try {
            // Each store sits in its own NoSuchFieldError catch, so a constant missing from the
            // enum at run time leaves its slot at 0 while the other slots still fill.
            timeMap[PrayerTime.FAJR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            timeMap[PrayerTime.DHUHR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            timeMap[PrayerTime.ASR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            timeMap[PrayerTime.MAGHRIB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            timeMap[PrayerTime.ISHA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$pelranex$features$prayer_time$domain$models$PrayerTime = timeMap;
        int[] alarmMap = new int[PrayerTimeAlarmType.values().length];
        try {
            alarmMap[PrayerTimeAlarmType.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            alarmMap[PrayerTimeAlarmType.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            alarmMap[PrayerTimeAlarmType.AZAN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$ru$pelranex$features$prayer_time$domain$models$PrayerTimeAlarmType = alarmMap;
    }
}
