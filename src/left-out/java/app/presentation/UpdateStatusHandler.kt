package app.presentation

import callbacks.BooleanCallback
import callbacks.VoidCallback
import com.google.android.play.core.appupdate.a_2
import com.google.android.play.core.appupdate.e_2
import com.google.android.play.core.appupdate.j
import app.functions.OneArgFunction
import ru.pelranex.renrovio_app.ui.MainActivity

class UpdateStatusHandler(
    val onStatusChanged: BooleanCallback,
    val startTimeMillis: Long,
    val minElapsedMillis: Long,
    val onReady: VoidCallback,
    val updateManager: e_2,
    val activity: MainActivity
) : OneArgFunction {
    override fun invoke(objectArgument: Any?): Any {
        val info = objectArgument as a_2
        // 2 is the value the comment names as update-available.
        val isAvailable = info.a == 2 // UpdateAvailability.UPDATE_AVAILABLE
        
        // The callback fires on every result, also when no update is available.
        onStatusChanged.invoke(isAvailable)

        // Продолжаем, только если с startTimeMillis прошло не меньше minElapsedMillis
        if (isAvailable && (startTimeMillis + minElapsedMillis) <= System.currentTimeMillis()) {
            onReady.invoke()
            // Проверка обязательных параметров обновления
            val setFlags = (1 or 2).toByte()
            // Both bits are always set here, so this check never throws.
            if (setFlags.toInt() != 3) {
                val builder = StringBuilder()
                if (setFlags.toInt() and 1 == 0) {
                    builder.append(" appUpdateType")
                }
                if (setFlags.toInt() and 2 == 0) {
                    builder.append(" allowAssetPackDeletion")
                }
                throw IllegalStateException("Missing required properties:" + builder.toString())
            }
            // Starts the update flow for this activity with the info just received.
            updateManager.a(
                info,
                activity,
                j()
            )
        }
        return Unit
    }
}
