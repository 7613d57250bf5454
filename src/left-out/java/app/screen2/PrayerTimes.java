/*
 * Holds one static U8.b_2 built from all PrayerTime enum values.
 */
package app.screen2;

import ru.pelranex.features.prayer_time.domain.models.PrayerTime;

public abstract class PrayerTimes {
    public static final U8.b_2 prayerTimes = S4.g_2.n(PrayerTime.values());
}
