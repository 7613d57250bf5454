package result

import base.BaseViewModel
import ru.pelranex.renrovio_app.R

/** The text a screen shows for the error of a failed prayer-time operation. */
fun BaseViewModel<*, *, *>.errorMessage(error: DataError): String = appPreferences.getString(
    when (error) {
        // Any other error, including AppError.UNKNOWN, gets the unknown-error text.
        PrayerDataError.NO_REGION -> R.string.prayer_error_no_region
        PrayerDataError.NETWORK -> R.string.prayer_error_network
        PrayerDataError.ALARM_NOT_SCHEDULED -> R.string.prayer_error_alarm
        else -> R.string.prayer_error_unknown
    }
)
