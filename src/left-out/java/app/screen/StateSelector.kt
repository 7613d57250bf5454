package app.screen

import app.data.Details
import app.data.Entry
import app.screen.model.ScreenState

/** List key of an entry: its hash code. */
val IDENTITY: (Entry) -> Int = { it.hashCode() }
/**
 * Clears items only; details are left as they were.
 */
val SET_VIEW_STATE: (ScreenState) -> ScreenState = { it.copy(items = emptyList()) }
/**
 * Resets details only; items are left as they were.
 */
val SET_ERROR_STATE: (ScreenState) -> ScreenState = { it.copy(details = Details.EMPTY) }
