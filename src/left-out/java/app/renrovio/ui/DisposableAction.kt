/*
 * Closing undoes one registration. Kind 0 removes a listener from an ErrorCollector, and kind 1
 * removes an observer from a FlowSource. Any other kind drops a view's entry from a tracker's
 * WeakHashMap and passes each removed action to tracker.f.
 */
package app.renrovio.ui

import A.C_2
import android.view.View
import java.util.WeakHashMap
import ads.client.n_2
import belleria.G6_2

class DisposableAction(
	val kind: Int,
	val owner: Any,
	val key: Any,
) : Y6.d_2 {
	override fun close() {
		when (kind) {
			0 -> (owner as ErrorCollector).listeners.remove(key as DispatchLambda)
			1 -> ((owner as FlowSource).observers as LinkedHashSet<C_2>).remove(key as C_2)
			else -> {
				val tracker = owner as n_2
				// A view with no entry yields null, so the loop below runs zero times.
				val actions = (tracker.d as WeakHashMap<View, Set<G6_2>>).remove(key as View)
				for (action in actions.orEmpty()) {
					tracker.f(action)
				}
			}
		}
	}
}
