package location.ui

/** One-off effects of the location picker. */
sealed interface LocationEvent {
    /** Back from the country step closes the picker. */
    data object Close : LocationEvent
}
