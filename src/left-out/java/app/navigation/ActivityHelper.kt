package app.navigation

import android.content.res.Resources
import android.util.TypedValue
import app.error.AdIdle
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

    fun showAdIfLoaded(d: AppUtils, interstitialId: String) {
        // Only ErrorMessage results show the ad and post a state event; other results are compared
        // with AdIdle and the result discarded.
        if (d is ErrorMessage) {
            if (activity.isAdReady()) {
                activity.adManager.showAd(activity, interstitialId)
            }
            activity.eventBus.post(AdStateEvent(d))

        } else {
            val it = AdIdle
            d.equals(it)
        }
    }

    fun showInterstitialAd(interstitialId: String) {
        if (activity.isAdReady()) {
            activity.adManager.showAd(activity, interstitialId)
        }
        // The event is posted whether or not an ad was ready.
        activity.eventBus.post(AdEvent("AD", 1))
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
