package app.extras

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import app.info.NoteScreen
import ru.pelranex.renrovio_app.R

/**
 * The prayer alerts prompt (ComposableDestinations kind 8): its button asks for the notification
 * permission (API 33+; granted before that) and hands the answer to [onResult].
 */
@Composable
fun ExtrasScreen(onResult: (Boolean) -> Unit) {
    // The launcher must be registered during composition, before a click can launch it.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission(), onResult)
    NoteScreen(R.string.extras_title, R.string.extras_prayer_alerts, R.string.extras_allow) {
        // Below API 33 notifications need no runtime permission, so the answer is true without a
        // prompt.
        if (Build.VERSION.SDK_INT >= 33) launcher.launch(Manifest.permission.POST_NOTIFICATIONS) else onResult(true)
    }
}
