/*
 * With no action label, the snackbar gets the short default duration.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState

suspend fun ShowSnackbarNotice(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar(message)
}
