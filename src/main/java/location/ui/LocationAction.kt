package location.ui

/** What the location picker's screen asks of its view model. */
sealed interface LocationAction

/** Loads the regions of the chosen country. */
data class LoadRequested(val countryId: Int) : LocationAction

/** Starts the country load and follows the saved region. */
data object StartCollecting : LocationAction

/** The picker's back and retry buttons. */
enum class UiEvent : LocationAction {
    BACK,
    /**
     * The retry button is shown only while the state is in error.
     */
    RETRY,
}
