/*
 * Builds the settings list's cards from one shared row: SettingsRowsCard stacks three SettingsRows
 * in a rounded card, and LazySectionLambda returns the content for one lazy item. For kind 0 that
 * content is a plain text notice; for any other kind it is a one-row card whose row is also a
 * SettingsRow. All the rows share the same icon size, spacing, tap area and text style.
 */
package app.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.AnalyticsReporter
import app.ui.compose.AdEvent
import ru.pelranex.renrovio_app.R
import theme.appColors
import theme.bodyText
import theme.cardLabelStyle

/** The card of three rows (ContentLambda kind 0): setup, downloads and app info, in that order. */
@Composable
fun SettingsRowsCard(onSetup: () -> Unit, onDownloads: () -> Unit, onAppInfo: () -> Unit) {
    // Clip comes before background, so the fill follows the rounded corners, and the clip also
    // bounds the rows' ripples.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(appColors().cardBackground)
            .padding(vertical = 8.dp)
            .fillMaxWidth(),
    ) {
        // The rows appear in the order of these calls.
        SettingsRow(painterResource(R.drawable.ic_settings_setup), stringResource(R.string.settings_setup), onSetup)
        SettingsRow(painterResource(R.drawable.ic_settings_downloads), stringResource(R.string.settings_downloads), onDownloads)
        SettingsRow(painterResource(R.drawable.ic_settings_about), stringResource(R.string.settings_about), onAppInfo)
    }
}

/** One row of a settings card: its icon and title; a tap runs [onClick]. */
@Composable
fun SettingsRow(icon: Painter, title: String, onClick: () -> Unit) {
    // clickable sits before padding, so the padding belongs to the tap area and the ripple covers
    // the whole row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // content colour.
        Icon(icon, contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(24.dp))
        Spacer(modifier = Modifier.width(16.dp))
        // Only the text colour is overridden; the rest comes from cardLabelStyle.
        Text(text = title, style = cardLabelStyle.copy(color = appColors().primaryText))
    }
}

/**
 * The list's first and last items: kind 0 is the notice that a new version is out, any other
 * kind the share-app row, whose tap is reported and then shares the app.
 */
fun LazySectionLambda(source: AnalyticsReporter, kind: Int, onShare: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    if (kind == 0) {
        // The notice has no click handler, so tapping it does nothing.
        Text(
            text = stringResource(R.string.settings_update_available),
            modifier = Modifier
                .fillMaxWidth()
                .background(appColors().primary, RoundedCornerShape(16.dp))
                .padding(16.dp),
            style = bodyText.copy(color = appColors().white),
        )
    } else {
        // The clip keeps the share row's ripple inside the rounded corners.
        Column(modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(appColors().cardBackground)) {
            SettingsRow(painterResource(R.drawable.ic_settings_share), stringResource(R.string.share_app)) {
                // The tap is reported before sharing starts, so it is counted even if sharing
                // moves to another app.
                source.report(AdEvent("SHARE_APP", 0))
                onShare()
            }
        }
    }
}
