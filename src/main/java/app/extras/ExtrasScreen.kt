package app.extras

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import ru.pelranex.renrovio_app.R
import theme.bodyText

/**
 * The prayer alerts prompt (ComposableDestinations kind 8): its button asks for the notification
 * permission (API 33+; granted before that) and hands the answer to [onResult].
 */
@Composable
fun ExtrasScreen(onResult: (Boolean) -> Unit) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(R.string.extras_title), style = bodyText, color = AppTheme.colors.primaryText)
        Text(
            text = stringResource(R.string.extras_prayer_alerts),
            style = bodyText,
            color = AppTheme.colors.primaryText,
            modifier = Modifier.padding(vertical = 16.dp),
        )
        Button(onClick = {
            if (Build.VERSION.SDK_INT >= 33) launcher.launch(Manifest.permission.POST_NOTIFICATIONS) else onResult(true)
        }) { Text(stringResource(R.string.extras_allow)) }
    }
}
