/*
 * Shows a message string in a snackbar from a new coroutine, with the construction index selecting
 * which display routine runs. Each call launches in the given scope and returns at once, so the
 * caller never waits for the snackbar to close.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RouteNavigationHandler(private val scope: CoroutineScope, private val snackbarHostState: SnackbarHostState, private val caseIndex: Int) : (String) -> Unit {

    override fun invoke(p1: String) {
        when (caseIndex) {
            // showSnackbar suspends while the snackbar is visible, and SnackbarHostState shows one
            // at a time, so messages from quick calls wait in turn.
            0 -> scope.launch {
                showSnackbar(snackbarHostState, p1)
            }
            1 -> scope.launch {
                ShowSnackbarJob(snackbarHostState, p1)(this)
            }
            2 -> scope.launch {
                ShowSnackbarMessageJob(snackbarHostState, p1)(this)
            }
            3 -> scope.launch {
                ShowSnackbarTextJob(snackbarHostState, p1)(this)
            }
            4 -> scope.launch {
                ShowSnackbarErrorJob(snackbarHostState, p1)(this)
            }
            5 -> scope.launch {
                ShowSnackbarMessage(snackbarHostState, p1)
            }
            6 -> scope.launch {
                ShowSnackbarAlert(snackbarHostState, p1)
            }
            7 -> scope.launch {
                ShowSnackbarNotice(snackbarHostState, p1)
            }
            else -> scope.launch {
                ShowSnackbarInfo(snackbarHostState, p1)
            }
        }
    }
}

/** The message handler the destinations get. */
typealias ShowMessageAction = RouteNavigationHandler
