package tasbihview

import android.view.View

import ru.pelranex.features.tasbih.presentation.TasbihView

/**
 * index picks the button's action. Any index above 2 resets.
 */
class CounterClickListener (val tasbihView: TasbihView, val index: Int): View.OnClickListener {
	/**
	 * Index 0 counts up, 1 toggles vibration, 2 counts down and 3 resets. Taps pass false to
	 * updateCount, so only the volume keys vibrate.
	 */
	override fun onClick(view: View) = when (index) {
		0 -> tasbihView.updateCount(tasbihView.getCount() + 1, false)
		1 -> tasbihView.setVibrationEnable(!tasbihView.getVibrationEnable())
		// At zero this passes -1. This listener sets no lower bound.
		2 -> tasbihView.updateCount(tasbihView.getCount() - 1, false)
		else -> tasbihView.reset()
	}
}
