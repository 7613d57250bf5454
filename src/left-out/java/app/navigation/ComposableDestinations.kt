/*
 * Builds the Compose UI for one destination, picked by the kind fixed at construction. Each invoke
 * call resolves a view model with koinViewModel and passes it to the matching screen, together
 * with small action objects bound to the NavController, the activity, and the coroutine scope and
 * SnackbarHostState used for messages. The number given to each action object selects what that
 * object does. Every branch also passes the activity's analytics, and only kind 5 reads the back
 * stack entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.toRoute
import app.actions.RouteAction
import app.activity.ActivityAction
import app.catalog.CatalogScreen
import app.catalog.CatalogViewModel
import app.details.DetailsScreen
import app.details.DetailsViewModel
import app.extras.ExtrasScreen
import app.extras.ExtrasViewModel
import app.info.InfoScreen
import app.info.InfoViewModel
import app.items.PageListScreen
import app.items.PageListViewModel
import app.nav.NavigationAction
import app.nav.NavigationCallback
import app.routes.DetailsRoute
import app.start.StartScreen
import app.start.StartViewModel
import app.ui.compose.EventsScreen
import app.ui.compose.EventsViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import prayer.ui.PrayerScreen
import app.ui.compose.ScreenViewModel
import prayeralarm.PrayerAlarmScreen
import prayeralarm.PrayerAlarmViewModel
import ru.pelranex.renrovio_app.ui.MainActivity

/**
 * Content of the navigation destinations whose screens get their view model from Koin;
 * [kind] selects the destination.
 */
class ComposableDestinations(
    private val activity: MainActivity,
    private val navigator: NavController,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val kind: Int,
) {
    /**
     * Takes the same values in another order and only delegates, so it adds no behaviour.
     */
    constructor(
        activity: MainActivity,
        coroutineScope: CoroutineScope,
        snackbarHostState: SnackbarHostState,
        navigator: NavController,
        kind: Int,
    ) : this(activity, navigator, coroutineScope, snackbarHostState, kind)

    /**
     * koinViewModel resolves from the current LocalViewModelStoreOwner, so each view model lives
     * as long as that owner rather than this object, and recompositions get the same instance
     * back.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Any kind outside 0 to 7, negatives included, falls to the else branch and shows the
        // extras screen instead of failing.
        when (kind) {
            0 -> {
                val viewModel = koinViewModel<PageListViewModel>()
                // The third ShowMessageAction argument follows the branch: kinds 0 to 7 pass 0 to
                // 7, and the else branch passes 8.
                PageListScreen(
                    viewModel,
                    ShowMessageAction(coroutineScope, snackbarHostState, 0),
                    NavigationAction(navigator, 5),
                    ActivityAction(activity, 1),
                    NavigationCallback(navigator, 2),
                    activity.analytics,
                )
            }
            1 -> {
                // The prayer screen takes a ScreenViewModel, so Koin must define that type or
                // resolution throws when this branch first composes.
                val viewModel = koinViewModel<ScreenViewModel>()
                PrayerScreen(
                    viewModel,
                    ShowMessageAction(coroutineScope, snackbarHostState, 1),
                    NavigationAction(navigator, 6),
                    activity.analytics,
                )
            }
            2 -> {
                val viewModel = koinViewModel<CatalogViewModel>()
                // The NavigationAction numbers used here (5, 6, 10 to 18) and in
                // ScreenContentBuilder (7, 8, 9) never repeat, so each number belongs to one
                // screen only.
                CatalogScreen(
                    viewModel,
                    ShowMessageAction(coroutineScope, snackbarHostState, 2),
                    NavigationAction(navigator, 10),
                    activity.analytics,
                )
            }
            3 -> {
                val viewModel = koinViewModel<EventsViewModel>()
                EventsScreen(
                    viewModel,
                    ShowMessageAction(coroutineScope, snackbarHostState, 3),
                    NavigationAction(navigator, 11),
                    activity.analytics,
                )
            }
            4 -> {
                val viewModel = koinViewModel<StartViewModel>()
                // The two-argument OnboardingNavigationAction constructor fixes kind 1, so this
                // action calls navigateUp and finishes the activity when the back stack has
                // nothing to pop.
                StartScreen(
                    viewModel,
                    ShowMessageAction(coroutineScope, snackbarHostState, 4),
                    NavigationAction(navigator, 12),
                    ActivityNavigationAction(activity, navigator, 1),
                    NavigationAction(navigator, 13),
                    OnboardingNavigationAction(navigator, activity),
                    activity.analytics,
                )
            }
            5 -> {
                // toRoute decodes DetailsRoute from the entry's arguments, so this kind must only
                // be attached to a DetailsRoute destination; the route goes to RouteAction, not to
                // the view model.
                val route = entry.toRoute<DetailsRoute>()
                val viewModel = koinViewModel<DetailsViewModel>()
                DetailsScreen(
                    viewModel,
                    RouteAction(activity, route, navigator, 7),
                    ShowMessageAction(coroutineScope, snackbarHostState, 5),
                    NavigationAction(navigator, 14),
                    activity.analytics,
                )
            }
            6 -> {
                val viewModel = koinViewModel<PrayerAlarmViewModel>()
                // OnboardingNavigationAction kind 2 takes its else branch: it stores the
                // onboarding-shown flag, reports the event, then opens setup or home.
                PrayerAlarmScreen(
                    viewModel,
                    NavigationAction(navigator, 15),
                    OnboardingNavigationAction(activity, navigator, 2),
                    ShowMessageAction(coroutineScope, snackbarHostState, 6),
                    activity.analytics,
                )
            }
            // Unlike StartScreen, this branch and the else branch use
            // ActivityRouteAction in place of ActivityNavigationAction.
            7 -> {
                val viewModel = koinViewModel<InfoViewModel>()
                InfoScreen(
                    viewModel,
                    ShowMessageAction(coroutineScope, snackbarHostState, 7),
                    ActivityRouteAction(activity, navigator, 0),
                    NavigationAction(navigator, 16),
                    NavigationAction(navigator, 17),
                    activity.analytics,
                )
            }
            else -> {
                val viewModel = koinViewModel<ExtrasViewModel>()
                ExtrasScreen(
                    viewModel,
                    ShowMessageAction(coroutineScope, snackbarHostState, 8),
                    ActivityRouteAction(activity, navigator, 1),
                    ActivityAction(activity, 3),
                    NavigationAction(navigator, 18),
                    activity.analytics,
                )
            }
        }
    }
}
