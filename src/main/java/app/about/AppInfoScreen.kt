/*
 * Builds the settings sub-screens: SubScreen draws a scaffold with a titled top bar and a back
 * arrow around a lazy column. AppInfoScreen fills that column with two items made from the app
 * info, PackageNameItemLambda first, then LazyItemLambda.
 */
package app.about

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings.ui.LazyItemLambda
import app.settings.ui.PackageNameItemLambda
import data.AppInfo
import ru.pelranex.renrovio_app.R
import theme.appColors
import theme.topBarTitleStyle

/** The app info screen: the app's name, version and package, and the share-app button. */
@Composable
fun AppInfoScreen(onBack: () -> Unit, appInfo: AppInfo) {
    // The title is the about string resource, and onBack is passed through unchanged to the arrow.
    SubScreen(R.string.settings_about, onBack) {
        // Each item call adds one entry to the column, in call order.
        item(content = PackageNameItemLambda(appInfo))
        item(content = LazyItemLambda(appInfo))
    }
}

/** A screen under settings: a top bar with [title] and a back arrow, over a column of cards. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubScreen(@StringRes title: Int, onBack: () -> Unit, content: LazyListScope.() -> Unit) {
    // The scaffold passes the top bar's height as padding, which the column applies so its first
    // item starts below the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(title),
                        style = topBarTitleStyle.copy(color = appColors().primaryText),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = appColors().primaryText)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = appColors().background),
            )
        },
        containerColor = appColors().background,
        // The top bar takes the status bar inset; the content takes none of its own.
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(appColors().background).padding(padding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // content runs in the column's LazyListScope; its items get 16dp around the list and
            // 16dp between each other.
            content()
        }
    }
}
