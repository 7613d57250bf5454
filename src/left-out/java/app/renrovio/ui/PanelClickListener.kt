/*
 * Routes a panel icon click by index: 0 calls onCloseClick, and any other index calls onSaveClick.
 */
package app.renrovio.ui

import android.view.View

class PanelClickListener (val panel: ActionPanel, val index: Int): View.OnClickListener {
	override fun onClick(view: View) = when (index) {
		0 -> panel.onCloseClick()
		else -> panel.onSaveClick()
	}
}
