/*
 * Shows message on the given host and suspends until it closes.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

suspend fun ShowSnackbarInfo(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
