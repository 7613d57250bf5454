/*
 * Checks for API 35 or a matching API 34 preview, and on API 30+ reads several extension versions
 * when the top-level state initializes.
 */
package platform

import android.os.Build.VERSION.CODENAME
import android.os.Build.VERSION.SDK_INT

import compat.ExtensionVersions

import java.util.Locale

fun isAndroidVanillaIceCreamOrLater(): Boolean {
    // A 34 preview counts when its codename sorts at or after the given name, compared as
    // uppercased strings.
    return SDK_INT >= 35 ||
            SDK_INT >= 34 && CODENAME != "REL" && CODENAME.uppercase(Locale.ROOT) >= "VanillaIceCream".uppercase(
        Locale.ROOT
    )
}

private val apiLevelsRegistered = run {
    if (SDK_INT >= 30) ExtensionVersions.read(30)
    if (SDK_INT >= 30) ExtensionVersions.read(31)
    if (SDK_INT >= 30) ExtensionVersions.read(33)
    if (SDK_INT >= 30) ExtensionVersions.read(1000000)
}
