/*
 * Lets the user share the app and see its details. shareApp sends a plain-text message, built from
 * a string resource and the package name, through the system chooser. ShareAppButton draws a card
 * row that runs the caller's click or, when there is none, shareApp. AppInfoCard shows the name,
 * version and package name it is given.
 */
package components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import data.AppInfo
import ru.pelranex.renrovio_app.R
import theme.appColors
import theme.bodyText
import theme.cardLabelStyle

/** Shares the app's store link through the system chooser. */
fun shareApp(context: Context) {
    // The share text is the share_app_text resource, with the package name filled in as its
    // argument.
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text, context.packageName))
    // Wrapped in a chooser, so the user picks the target each time instead of a default app.
    val chooser = Intent.createChooser(send, context.getString(R.string.share_app))
    // Starting an activity from a non-Activity context, such as the application context, needs
    // FLAG_ACTIVITY_NEW_TASK, or Android throws.
    if (context !is android.app.Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(chooser)
}

/**
 * The share-app row: a null [title] shows the app's own share label, and a null [onClick] shares
 * the app from the current context.
 */
@Composable
fun ShareAppButton(appInfo: AppInfo, modifier: Modifier?, title: String?, onClick: (() -> Unit)?) {
    val context = LocalContext.current
    // A present onClick returns Unit, never null, so the elvis calls shareApp only when onClick is
    // null. The caller's modifier goes first, outside the card's own layout.
    Row(
        modifier = (modifier ?: Modifier)
            .fillMaxWidth()
            .clickable { onClick?.invoke() ?: shareApp(context) }
            .background(appColors().cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Share, contentDescription = null, tint = appColors().iconTint, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = title ?: stringResource(R.string.share_app),
            modifier = Modifier.weight(1f),
            style = cardLabelStyle.copy(color = appColors().primaryText),
        )
    }
}

/** The app's name, version and package name. */
@Composable
fun AppInfoCard(packageName: String, appInfo: AppInfo) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors().cardBackground, RoundedCornerShape(16.dp))
            .padding(16.dp),
    ) {
        Text(text = appInfo.appName, style = cardLabelStyle.copy(color = appColors().primaryText))
        Text(
            text = stringResource(R.string.app_info_version, appInfo.versionName),
            style = bodyText.copy(color = appColors().secondaryText),
        )
        // The package name comes from the caller, not from appInfo.
        Text(text = packageName, style = bodyText.copy(color = appColors().secondaryText))
    }
}
