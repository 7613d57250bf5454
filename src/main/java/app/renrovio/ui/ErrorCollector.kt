/*
 * Keeps errors plus caller-set defaults. On each change it rebuilds merged as defaults followed by
 * errors and hands merged and warnings to every listener.
 */
package app.renrovio.ui

class ErrorCollector {
	val listeners = LinkedHashSet<(List<Throwable>, List<Throwable>) -> Unit>()
	val errors = ArrayList<Throwable>()
	var defaults: List<Throwable> = emptyList()
	val warnings = ArrayList<Throwable>()
	val merged = ArrayList<Throwable>()
	var upToDate = true

	fun addError(e: Throwable) {
		errors.add(e)
		notifyListeners()
	}

	fun notifyListeners() {
		// The flag is cleared even when there are no listeners, so a later rebuildMerged
		// recomputes merged instead of keeping stale contents.
		upToDate = false
		if (listeners.isEmpty()) return
		rebuildMerged()
		listeners.forEach { it(merged, warnings) }
	}

	fun rebuildMerged() {
		if (upToDate) return
		merged.clear()
		merged.addAll(defaults)
		merged.addAll(errors)
		upToDate = true
	}
}
