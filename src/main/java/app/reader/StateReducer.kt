/*
 * Two fixed reducers chosen by kind. RESET_STATE returns a copy of a ReaderState with its items
 * cleared, and NOOP casts its argument to AyahItem and returns Unit.
 */
package app.reader

import app.ayah.AyahItem
import app.reader.model.ReaderState

class StateReducer(private val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            p1 as AyahItem
            Unit
        }

        else -> (p1 as ReaderState).copy(items = emptyList())
    }

    companion object {
        val NOOP = StateReducer(0)
        val RESET_STATE = StateReducer(1)
    }
}
