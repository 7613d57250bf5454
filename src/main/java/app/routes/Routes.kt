package app.routes

import kotlinx.serialization.Serializable
import ru.pelranex.features.prayer_time.domain.models.PrayerTime

/*
 * The app's one set of navigation routes: the twelve destinations the graph registers
 * (BindingLambda kind 2). Where a handler or builder names a route, that name is the route's own;
 * the graph's other names for it are given beside each.
 */

/** The prayer-times screen, the start tab (graph: ExtraInfoRoute, ComposableDestinations kind 1). */
@Serializable
data object HomeRoute

/** The catalog tab (graph: MainRoute, ComposableDestinations kind 2). */
@Serializable
data object MainRoute

/** The events screen, the Ramadan tab (graph: MainDetailRoute, ComposableDestinations kind 3). */
@Serializable
data object MainDetailRoute

/** The start screen of onboarding (graph: MainListRoute, ComposableDestinations kind 4). */
@Serializable
data object IntroRoute

/**
 * The details screen (graph: MainSettingsRoute, ComposableDestinations kind 5 decodes it); the
 * time picker opens it with the picked hour and minute.
 */
@Serializable
data class DetailsRoute(val hour: Int = 0, val minute: Int = 0)

/**
 * The prayer alarm screen (graph: MainInfoRoute, ComposableDestinations kind 6); with a prayer it
 * opens that prayer's alarm types.
 */
@Serializable
data class PrayerNotificationRoute(val isOnboarding: Boolean = false, val prayerTime: PrayerTime? = null)

/** The setup screen (graph: MainAboutRoute, ScreenContentBuilder mode 2 decodes it). */
@Serializable
data class SetupRoute(val isStart: Boolean = false)

/** The info screen opened after the start language is chosen (graph: ExtraRoute, kind 7). */
@Serializable
data class ChooseLanguageRoute(val isStartLang: Boolean = false)

/** The extras screen (graph: ExtraDetailRoute, ComposableDestinations kind 8). */
@Serializable
data class PrayerAlertRoute(val isGranted: Boolean = false)

/** The page list screen (graph: ExtraListRoute, ComposableDestinations kind 0). */
@Serializable
data object ExtraListRoute

/** The app info screen (graph: RootRoute, ScreenContentBuilder mode 1). */
@Serializable
data object RootRoute

/** The settings tab (graph: RootDialogRoute, ScreenContentBuilder mode 0). */
@Serializable
data object RootDialogRoute

/** The wallpapers screen (the prayer feature's PrayerTimeRoutes.Wallpaper), opened from settings. */
@Serializable
data object WallpapersRoute

/** The favourite ayahs, opened from the catalog tab (the favourites screen has no route of its own in the tree). */
@Serializable
data object FavoritesRoute
