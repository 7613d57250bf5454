package app.ui.compose

import app.screen2.ScreenModel

/** The prayer-times screen's view model (ComposableDestinations kind 1): the screen2 ScreenModel. */
typealias ScreenViewModel = ScreenModel
