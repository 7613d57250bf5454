/*
 * Builds the main screen: a Scaffold with a bottom bar driven by bottomBarState, a snackbar host
 * bound to snackbarHostState, and theme colours, with a NavHost filling the body. The same
 * navigator and snackbarHostState go to both the bar and appNavGraph, so destinations navigate
 * through one shared controller and show snackbars on this host.
 */
package app.navigation

import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.ui.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import ru.pelranex.renrovio_app.ui.MainActivity

@Composable
fun MainScreenContent(
    activity: MainActivity,
    navigator: NavHostController,
    snackbarHostState: SnackbarHostState,
    bottomBarState: State<Boolean>,
    startDestination: State<Any>,
    scope: CoroutineScope
) {
    // Only the bottom, start and end insets reach NavHost. Start and end are resolved with the
    // current layout direction, so they land on the correct sides in right-to-left layouts.
    Scaffold(
        bottomBar = { BottomBar(bottomBarState, navigator, activity) },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        contentColor = AppTheme.colors.primaryText,
        containerColor = AppTheme.colors.background
    ) { paddingValues ->
        NavHost(
            navController = navigator,
            startDestination = startDestination.value,
            // the top inset is not applied here
            modifier = Modifier.padding(
                bottom = paddingValues.calculateBottomPadding(),
                start = paddingValues.calculateStartPadding(LocalLayoutDirection.current),
                end = paddingValues.calculateEndPadding(LocalLayoutDirection.current)
            )
        ) {
            appNavGraph(activity, navigator, scope, snackbarHostState)
        }
    }
}
