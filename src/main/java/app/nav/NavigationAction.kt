package app.nav

import androidx.navigation.NavController
import app.routes.ExtraListRoute
import app.routes.WallpapersRoute
import app.routes.RootRoute

/** A screen's navigation callback; [kind] selects the destination. */
class NavigationAction(private val navigator: NavController, private val kind: Int) : () -> Unit {

    override fun invoke() {
        // Only kinds 7, 8 and 9 navigate. Any other kind does nothing.
        when (kind) {
            // The settings screen: its wallpapers card, its downloads row and its app info row.
            7 -> navigator.navigate(WallpapersRoute)
            8 -> navigator.navigate(ExtraListRoute)
            9 -> navigator.navigate(RootRoute)
        }
    }
}
