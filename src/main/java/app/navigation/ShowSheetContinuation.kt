/*
 * Shows the message and suspends until the snackbar closes, dropping its result.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

suspend fun showSnackbar(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
