/*
 * Wraps two shared components as lazy list items. One shows ShareAppButton for the AppInfo; the
 * other passes the running app's package name, read from the current Context, to AppInfoCard.
 */
package app.settings.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import components.AppInfoCard
import components.ShareAppButton
import data.AppInfo

fun LazyItemLambda(appInfoHolder: AppInfo): @Composable LazyItemScope.() -> Unit = {
    ShareAppButton(appInfoHolder, null, null, null)
}

fun PackageNameItemLambda(appInfoHolder: AppInfo): @Composable LazyItemScope.() -> Unit = {
    val packageName = LocalContext.current.packageName
    AppInfoCard(packageName, appInfoHolder)
}
