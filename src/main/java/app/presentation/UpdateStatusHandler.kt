package app.presentation

import callbacks.BooleanCallback
import callbacks.VoidCallback
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.functions.OneArgFunction
import ru.pelranex.renrovio_app.ui.MainActivity

class UpdateStatusHandler(
    val onStatusChanged: BooleanCallback,
    val startTimeMillis: Long,
    val minElapsedMillis: Long,
    val onReady: VoidCallback,
    val updateManager: AppUpdateManager,
    val activity: MainActivity
) : OneArgFunction {
    override fun invoke(objectArgument: Any?): Any {
        val info = objectArgument as AppUpdateInfo
        val isAvailable = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        
        // The callback fires on every result, also when no update is available.
        onStatusChanged.invoke(isAvailable)

        // Продолжаем, только если с startTimeMillis прошло не меньше minElapsedMillis
        if (isAvailable && (startTimeMillis + minElapsedMillis) <= System.currentTimeMillis()) {
            onReady.invoke()
            // Starts the update flow for this activity with the info just received; both required
            // options are set. Immediate, since nothing in the app completes a flexible update.
            updateManager.startUpdateFlow(
                info,
                activity,
                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).setAllowAssetPackDeletion(false).build()
            )
        }
        return Unit
    }
}
