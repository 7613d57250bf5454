package app.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.items.PageListScreen
import app.items.PageListViewModel
import app.routes.ChooseLanguageRoute
import app.routes.DetailsRoute
import app.routes.ExtraListRoute
import app.routes.HomeRoute
import app.routes.IntroRoute
import app.routes.MainDetailRoute
import app.routes.MainRoute
import app.routes.PrayerAlertRoute
import app.routes.PrayerNotificationRoute
import app.routes.RootDialogRoute
import app.routes.RootRoute
import app.routes.SetupRoute
import app.ui.theme.AppTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import ru.pelranex.renrovio_app.ui.MainActivity
import theme.bodyText

/**
 * The app's destinations (BindingLambda kind 2). The screens of ComposableDestinations and
 * ScreenContentBuilder are not in the tree yet, so each destination shows its title until its
 * feature brings the screen; the comment beside each names the content it gets then.
 */
fun NavGraphBuilder.appNavGraph(
    activity: MainActivity,
    navigator: NavHostController,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    // ScreenContentBuilder mode 1: AppInfoScreen
    composable<RootRoute> { DestinationTitle("About the app") }
    // ComposableDestinations kind 2: CatalogScreen
    composable<MainRoute> { DestinationTitle("Catalog") }
    // ComposableDestinations kind 3: EventsScreen
    composable<MainDetailRoute> { DestinationTitle("Ramadan") }
    // ComposableDestinations kind 4: StartScreen
    composable<IntroRoute> { DestinationTitle("Welcome") }
    // ComposableDestinations kind 5: DetailsScreen
    composable<DetailsRoute> { DestinationTitle("Details") }
    // ComposableDestinations kind 6: PrayerAlarmScreen
    composable<PrayerNotificationRoute> { DestinationTitle("Prayer alarm") }
    // ScreenContentBuilder mode 2: SetupScreen
    composable<SetupRoute> { DestinationTitle("Setup") }
    // ComposableDestinations kind 7: InfoScreen
    composable<ChooseLanguageRoute> { DestinationTitle("Info") }
    // ComposableDestinations kind 8: ExtrasScreen
    composable<PrayerAlertRoute> { DestinationTitle("Extras") }
    // ComposableDestinations kind 0: PageListScreen
    composable<ExtraListRoute> {
        PageListScreen(
            koinViewModel<PageListViewModel>(),
            { message -> scope.launch { snackbarHostState.showSnackbar(message) } },
            { navigator.popBackStack() },
        )
    }
    // ComposableDestinations kind 1: PrayerScreen
    composable<HomeRoute> { DestinationTitle("Prayer times") }
    // ScreenContentBuilder mode 0: SettingsScreen
    composable<RootDialogRoute> { DestinationTitle("Settings") }
}

/** The plainest screen: its title in the middle. */
@Composable
fun DestinationTitle(title: String) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text = title, style = bodyText, color = AppTheme.colors.primaryText)
    }
}
