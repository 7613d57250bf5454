package tasbihview

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import ru.pelranex.features.tasbih.R
import ru.pelranex.features.tasbih.presentation.TasbihView

/**
 * tasbih_style_names must list the styles in the same order and number as TasbihStyle. A position
 * past the last style throws ArrayIndexOutOfBoundsException.
 */
class SettingsClickListener (val tasbihView: TasbihView, val context: Context): View.OnClickListener {
	/**
	 * Lists the styles in declaration order; choosing one applies it, which also saves it.
	 */
	override fun onClick(view: View) {
		AlertDialog.Builder(context)
			.setTitle(R.string.tasbih_style_title)
			.setItems(R.array.tasbih_style_names) { _, which ->
				tasbihView.setTasbihStyle(TasbihView.TasbihStyle.values()[which])
			}
			.show()
	}
}
