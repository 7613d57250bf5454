package data

import android.content.Context
import ru.pelranex.renrovio_app.R

/** The app's name and version, as the app info screen shows them. */
data class AppInfo(val appName: String, val versionName: String) {
    /**
     * Looks up the app's own package, which is installed while the app runs, so the lookup by name
     * finds it.
     */
    companion object {
        // Read from the installed package; a package without a version name shows an empty one.
        fun of(context: Context): AppInfo = AppInfo(
            appName = context.getString(R.string.app_name),
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "",
        )
    }
}
