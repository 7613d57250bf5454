/*
 * Answers the tasbih view's callbacks with short toasts on TasbihActivity. The per-iteration toast
 * formats longVibrateCount into its string, while count is not shown.
 */
package listener

import android.widget.Toast

import tasbihview.TasbihViewListener

import ru.pelranex.features.tasbih.R
import ru.pelranex.features.tasbih.presentation.TasbihActivity

class TasbihActivityListener(val activity: TasbihActivity) : TasbihViewListener {
    override fun onTasbihFinished() {
        Toast.makeText(activity, R.string.tasbih_finished, Toast.LENGTH_SHORT).show()
    }

    override fun onTasbihIterated(count: Int, longVibrateCount: Int) {
        Toast.makeText(activity, activity.getString(R.string.tasbih_iterated, longVibrateCount), Toast.LENGTH_SHORT).show()
    }
}
