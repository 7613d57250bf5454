package alarm.scheduling

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicInteger

/**
 * The last alarm id handed out, kept under "KEY_ALARM_ID"; the counter starts from the stored
 * value the first time it is used, so new ids continue past the ones already given.
 */
class AlarmIdStore(val prefs: SharedPreferences) {
    /**
     * Read from prefs only once; later changes to "KEY_ALARM_ID" made elsewhere do not reach this
     * counter.
     */
    val lastId: AtomicInteger by lazy { AtomicInteger(prefs.getInt("KEY_ALARM_ID", 0)) }
}
