/*
 * Builds a horizontal, semi-transparent black bar. On its left is a vertical column with close and
 * save icons, and beside it is a white, left-aligned message text. Each icon's click goes through
 * a PanelClickListener, which calls the matching constructor lambda.
 */
package app.renrovio.ui

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.c0_2
import pager.indicator.s_2

class ActionPanel(
	context: Context,
	val onCloseClick: () -> Unit,
	val onSaveClick: () -> Unit,
): LinearLayout(context) {

	/**
	 * Public, so the message shown beside the buttons can be set from outside after construction.
	 */
	val messageText = c0_2(context, null).apply {
		setTextColor(Color.WHITE)
		gravity = Gravity.LEFT
	}

	init {
		val padding: Int = s_2.A(8, resources.displayMetrics)
		setPadding(padding, padding, padding, padding)
		orientation = HORIZONTAL
		// An alpha of 0xBA (186 of 255) makes the black background about 73% opaque.
		setBackgroundColor(Color.argb(0xBA, 0, 0, 0))
		elevation = resources.getDimension(androidx.appcompat.R.dimen.abc_text_size_title_mtrl_alert)

		val buttonsContainer = LinearLayout(context).apply {
			setPadding(0, 0, padding, 0)
			orientation = VERTICAL
		}

		val closeButton = ImageView(context).apply {
			setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
			// Index 0 makes PanelClickListener call onCloseClick; any other index, such as the 1
			// used for the save icon, calls onSaveClick.
			setOnClickListener(PanelClickListener(this@ActionPanel, 0))
		}

		val saveButton = ImageView(context).apply {
			setImageResource(android.R.drawable.ic_menu_save)
			setOnClickListener(PanelClickListener(this@ActionPanel, 1))
		}

		buttonsContainer.apply {
			addView(closeButton, LayoutParams(-2, -2))
			addView(saveButton, LayoutParams(-2, -2))
		}


		// -2 is LayoutParams.WRAP_CONTENT, so the button column wraps its height but gets a fixed
		// width computed from 32 and the display metrics.
		addView(buttonsContainer, LayoutParams(s_2.A(32, resources.displayMetrics), -2))
		addView(messageText, LayoutParams(-2, -2))
	}
}
