package app.navigation

import androidx.compose.material3.SnackbarHostState

/**
 * Suspends until the snackbar is dismissed or replaced.
 */
suspend fun showSheet(sheetState: SnackbarHostState, route: String) {
    sheetState.showSnackbar(route)
}
