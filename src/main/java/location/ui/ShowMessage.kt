/*
 * A LocationEvent that carries a message string to show.
 */
package location.ui

data class ShowMessage(val message: String) : LocationEvent
