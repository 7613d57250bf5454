package app.screen

import app.screen.model.DismissEvent
import app.screen.model.ScreenEvent

/** Supplies the dismiss event. */
val EmptyStateFactory: () -> ScreenEvent = { DismissEvent }
