package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.ayah.ui.AyahScreen
import app.ayah.ui.PlayerViewModel
import app.catalog.CatalogScreen
import app.details.DetailsScreen
import app.extras.ExtrasScreen
import app.info.InfoScreen
import app.start.StartScreen
import app.ui.compose.AdEvent
import androidx.navigation.toRoute
import ru.pelranex.renrovio_app.CoreApp
import app.catalog.CatalogViewModel
import app.items.PageListScreen
import app.items.PageListViewModel
import app.routes.ChooseLanguageRoute
import app.routes.DetailsRoute
import app.reader.FavoritesScreen
import app.reader.ReaderViewModel
import app.routes.ExtraListRoute
import app.routes.FavoritesRoute
import app.routes.HomeRoute
import app.routes.IntroRoute
import app.routes.MainDetailRoute
import app.routes.MainRoute
import app.routes.PrayerAlertRoute
import app.routes.PrayerNotificationRoute
import app.routes.RootDialogRoute
import app.routes.RootRoute
import app.routes.SetupRoute
import app.routes.WallpapersRoute
import app.sura.SingleSura
import app.ui.compose.EventsScreen
import app.ui.compose.EventsViewModel
import app.ui.compose.ScreenViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import location.ui.LocationScreen
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import prayer.ui.LocationViewModel
import prayer.ui.PrayerScreen
import prayeralarm.PrayerAlarmScreen
import prayeralarm.PrayerAlarmViewModel
import ru.pelranex.renrovio_app.ui.MainActivity
import wallpaper.WallpapersScreen
import wallpaper.WallpapersViewModel

/**
 * The app's destinations (BindingLambda kind 2). ScreenContentBuilder draws the settings, app
 * info and setup screens; the comment beside each other destination names the
 * ComposableDestinations content it stands for.
 */
fun NavGraphBuilder.appNavGraph(
    activity: MainActivity,
    navigator: NavHostController,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
) {
    // ScreenContentBuilder mode 1: AppInfoScreen
    composable<RootRoute> { ScreenContentBuilder(activity, navigator, 1)(this, it) }
    // ComposableDestinations kind 2: CatalogScreen
    // A sura opens the reader at its first ayah; the heart opens the favourites.
    composable<MainRoute> {
        KoinContext {
            CatalogScreen(
                koinViewModel<CatalogViewModel>(),
                openSura = { navigator.navigate(SingleSura(it, 0)) },
                openFavorites = { navigator.navigate(FavoritesRoute) },
            )
        }
    }
    // The reader: its view model reads the SingleSura route from the entry's SavedStateHandle.
    composable<SingleSura> { entry ->
        KoinContext {
            AyahScreen(
                koinViewModel<PlayerViewModel>(parameters = { parametersOf(entry.savedStateHandle) }),
                onBack = { navigator.popBackStack() },
                onSuraInfo = {},
            )
        }
    }
    // The favourite ayahs; a row opens the reader at its ayah.
    composable<FavoritesRoute> {
        KoinContext {
            FavoritesScreen(
                koinViewModel<ReaderViewModel>(),
                onBack = { navigator.popBackStack() },
                onOpenAyah = { sura, ayah -> navigator.navigate(SingleSura(sura, ayah)) },
                analytics = activity.analytics,
            )
        }
    }
    // ComposableDestinations kind 3: EventsScreen
    composable<MainDetailRoute> { KoinContext { EventsScreen(koinViewModel<EventsViewModel>()) } }
    // ComposableDestinations kind 4: StartScreen
    // A picked language goes through StartupHandler kind 0 (report, ChooseLanguageRoute, locale).
    composable<IntroRoute> { StartScreen(CoreApp.SUPPORTED_LANGUAGES, StartupHandler(activity, navigator, 0)) }
    // ComposableDestinations kind 5: DetailsScreen
    composable<DetailsRoute> { DetailsScreen(it.toRoute<DetailsRoute>()) }
    // ComposableDestinations kind 6: PrayerAlarmScreen
    // KoinContext: the view models come from the Koin that runs now (compose keeps the first
    // one's root scope otherwise).
    composable<PrayerNotificationRoute> {
        KoinContext {
            // Continue replaces the alarm screen with the prayer times, so back from there doesn't
            // return to it.
            PrayerAlarmScreen(
                koinViewModel<PrayerAlarmViewModel>(),
                onClose = { navigator.popBackStack() },
                onContinue = { navigator.navigate(HomeRoute) { popUpTo<PrayerNotificationRoute> { inclusive = true } } },
                showMessage = RouteNavigationHandler(scope, snackbarHostState, 6),
            )
        }
    }
    // ScreenContentBuilder mode 2: SetupScreen
    composable<SetupRoute> { ScreenContentBuilder(activity, navigator, 2)(this, it) }
    // ComposableDestinations kind 7: InfoScreen
    // Continue finishes onboarding as the alarm screen's OnboardingNavigationAction kind 2 does.
    composable<ChooseLanguageRoute> { InfoScreen(OnboardingNavigationAction(activity, navigator, 2)) }
    // ComposableDestinations kind 8: ExtrasScreen
    // As PermissionStatusAction: granted goes on to the prayer times, denied goes back.
    composable<PrayerAlertRoute> {
        // The status is reported before either branch, so a denial is counted as well as a grant.
        ExtrasScreen { granted ->
            activity.analytics.report(AdEvent("PERMISSION_STATUS", 5))
            if (granted) {
                // The extras screen is popped with the move, so back from the prayer times skips
                // it.
                navigator.navigate(HomeRoute) { popUpTo<PrayerAlertRoute> { inclusive = true } }
            } else {
                navigator.popBackStack()
            }
        }
    }
    // ComposableDestinations kind 0: PageListScreen
    composable<ExtraListRoute> {
        // Each message launches its own coroutine in the graph's scope; showSnackbar suspends
        // until its snackbar goes, and later calls wait their turn.
        PageListScreen(
            koinViewModel<PageListViewModel>(),
            { message -> scope.launch { snackbarHostState.showSnackbar(message) } },
            { navigator.popBackStack() },
        )
    }
    // ComposableDestinations kind 1: PrayerScreen; its location button shows the location picker
    // in its place.
    composable<HomeRoute> {
        // The picker is a state of this destination, not a route, so it adds no back-stack entry;
        // rememberSaveable keeps it open across recreation.
        var picking by rememberSaveable { mutableStateOf(false) }
        // One message handler serves both the prayer times and the location picker.
        val showMessage = RouteNavigationHandler(scope, snackbarHostState, 1)
        KoinContext {
            if (picking) {
                LocationScreen(koinViewModel<LocationViewModel>(), onClose = { picking = false }, showMessage = showMessage)
            } else {
                // openAlarm passes only the prayer, so isOnboarding keeps its default of false
                // here.
                PrayerScreen(
                    koinViewModel<ScreenViewModel>(),
                    showMessage = showMessage,
                    openAlarm = { navigator.navigate(PrayerNotificationRoute(prayerTime = it)) },
                    openLocation = { picking = true },
                )
            }
        }
    }
    // The wallpapers screen; a wallpaper set closes it.
    composable<WallpapersRoute> {
        KoinContext { WallpapersScreen(koinViewModel<WallpapersViewModel>(), onBack = { navigator.popBackStack() }) }
    }
    // ScreenContentBuilder mode 0: SettingsScreen
    composable<RootDialogRoute> { ScreenContentBuilder(activity, navigator, 0)(this, it) }
}
