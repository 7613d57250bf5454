package app.state

/** The downloads screen's state under the view model's name. */
typealias PageListState = contract.PageListState
