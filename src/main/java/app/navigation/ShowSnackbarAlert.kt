/*
 * Suspends until the snackbar showing message is dismissed; its result is discarded.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

suspend fun ShowSnackbarAlert(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
