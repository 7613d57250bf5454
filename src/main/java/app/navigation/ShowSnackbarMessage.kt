/*
 * showSnackbar waits while an earlier snackbar on this host is still visible.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

suspend fun ShowSnackbarMessage(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
