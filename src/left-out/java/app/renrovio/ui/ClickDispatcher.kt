/*
 * One listener type serves several unrelated views: the kind given at construction decides how
 * target is cast and which action runs. A target of the wrong type for its kind therefore fails
 * with a ClassCastException only when clicked. Kind 0 updates a StateHost's PanelState, and kind 5
 * toggles password masking on a text field. Any kind outside 0 to 6 builds a popup menu from the
 * target's item list and shows it.
 */
package app.renrovio.ui

import android.text.method.PasswordTransformationMethod
import android.view.View
import widget.o_2
import com.google.android.gms.measurement.internal.U_2
import com.google.android.material.textfield.t_2
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity
import app.render.q_2
import pager.indicator.s_2
import belleria.W_2

// kind selects which target type receives the click
class ClickDispatcher(
	val target: Any,
	val kind: Int,
) : View.OnClickListener {
	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val host = target as StateHost
				// copy(true) sets the first parameter of the current PanelState's copy, and the
				// result is handed back to the same source through updateState.
				host.source.updateState((host.source.state as PanelState).copy(true))
			}

			1 -> {
				val owner = target as o_2
				owner.w?.let { s_2.x(owner, it) }
				val list = owner.x.d
				list?.setSelectionAfterHeaderView()
				owner.x.g()
			}

			2 -> {
				val picker = target as com.google.android.material.datepicker.s_2<*>
				picker.L0.isEnabled = picker.K().P()
				picker.J0.toggle()
				picker.y0 = if (picker.y0 == 1) 0 else 1
				picker.O(picker.J0)
				picker.N()
			}

			3 -> {
				val delegate = target as com.google.android.material.textfield.c_2
				delegate.i?.let {
					it.text?.clear()
					delegate.q()
				}
			}

			4 -> {
				val delegate = target as com.google.android.material.textfield.j
				delegate.u()
			}

			5 -> {
				val delegate = target as t_2
				delegate.f?.let {
					// The cursor position is read before the transformation method is swapped and
					// restored afterwards, so the caret stays where it was. A negative
					// selectionEnd means there is no cursor, so nothing is restored.
					val selection = it.selectionEnd
					val textView = delegate.f
					// A field currently masked by PasswordTransformationMethod is unmasked; any
					// other field gets masking applied.
					if (textView != null && textView.transformationMethod is PasswordTransformationMethod) {
						delegate.f.transformationMethod = null
					} else {
						delegate.f.transformationMethod = PasswordTransformationMethod.getInstance()
					}
					if (selection >= 0) {
						delegate.f.setSelection(selection)
					}
					delegate.q()
				}
			}

			6 -> {
				IntegrationInspectorActivity.d(target as IntegrationInspectorActivity, view)
			}

			else -> {
				val holder = target as q_2
				val popup = U4.e_2(view.getContext(), view)
				val binding = holder.e as n7.b_2?
				if (binding != null) {
					val divView = binding.c as com.yandex.div.core.view2.j
					val actionHandler = divView.a
					val menu = popup.c as m.j

					for (item in binding.d as List<W_2>) {
						// The size of menu.f is read before each call to menu.a and passed along
						// with that item.
						val length = menu.f.size
						val resolver = divView.b
						val description = item.c.a(resolver) as CharSequence
						val menuItem = menu.a(0, 0, 0, description)
						menuItem.p = w7.l_2(actionHandler, item, resolver, binding.e as U_2, length)
					}
				}
				val helper = popup.e as m.s_2
				// The popup is shown only when helper.b() returns false. The check throws
				// IllegalStateException with this message if helper.e is null.
				if (!helper.b()) {
					check(helper.e != null) { "MenuPopupHelper cannot be used without an anchor" }
					helper.d(0, 0, false, false)
				}
			}
		}
	}
}
