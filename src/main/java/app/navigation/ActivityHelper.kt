package app.navigation

import android.content.res.Resources
import android.util.TypedValue
import app.error.ErrorMessage
import app.helpers.AppUtils
import app.ui.compose.AdEvent
import ru.pelranex.renrovio_app.ui.MainActivity

class ActivityHelper(private val activity: MainActivity) {

    // Resolves the theme attributes, then switches to the theme referenced by the override attribute.
    fun applyThemeAttributes() {
        val typedValue = TypedValue()
        val theme = activity.getTheme()
        theme.resolveAttribute(2130904275, typedValue, true)
        // Only loads the drawable when the attribute resolves; otherwise the typedValue still
        // holds the previous resolution.
        if (theme.resolveAttribute(
            2130904273,
            typedValue,
            true)) {
            theme.getDrawable(typedValue.resourceId)
        }
        theme.resolveAttribute(
            2130904028,
            typedValue,
            true
        )
        // Reuses the same TypedValue, so earlier resolutions are overwritten before the override
        // lookup.
        applyThemeOverride(theme, typedValue)

    }

    fun onAdNotShown(result: AppUtils, interstitialId: String) {
        // Only ErrorMessage results load the ad again and report a state event; AdIdle (no ad due)
        // leaves everything as it is.
        if (result is ErrorMessage) {
            if (activity.isAdReady()) {
                activity.adManager.loadAd(activity, interstitialId)
            }
            activity.analytics.report(AdStateEvent(result))
        }
    }

    fun onAdShown(interstitialId: String) {
        // A shown ad is replaced by loading the next one.
        if (activity.isAdReady()) {
            activity.adManager.loadAd(activity, interstitialId)
        }
        // The event is reported whether or not an ad was ready.
        activity.analytics.report(AdEvent("AD", 1))
    }

    fun applyThemeOverride(theme: Resources.Theme, typedValue: TypedValue) {
        if (theme.resolveAttribute(2130903945, typedValue, true)) {
            val resourceId = typedValue.resourceId
            // A zero resource id means the attribute resolved to no resource, so the theme is left
            // unchanged.
            if (resourceId != 0) {
                activity.setTheme(resourceId)
            }
        }
    }
}
