/*
 * Supplies option lambdas for Navigation Compose navigate calls, each chosen by a fixed index. Odd
 * indices 1 to 13, and every index without its own case, configure a NavOptionsBuilder to pop back
 * to HomeRoute, keep a single copy of the destination on top and restore saved state. For each of
 * these, the index just below supplies the popUpTo block. Indices 0 to 8 make the pop inclusive,
 * while 10, 12 and 14 save the popped state instead.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.routes.HomeRoute

class NavigationActions(private val caseIndex: Int) : (Any) -> Unit {

    /**
     * The argument must be the builder type the index expects, or the cast throws
     * ClassCastException.
     */
    override fun invoke(p1: Any) {
        when (caseIndex) {
            0 -> (p1 as PopUpToBuilder).inclusive = true
            // For example, navigateFirst holds index 1 and passes popUpToFirst, index 0, so
            // HomeRoute itself is popped as well.
            1 -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(popUpToFirst)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            2 -> (p1 as PopUpToBuilder).inclusive = true
            3 -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(navigateSecond)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            4 -> (p1 as PopUpToBuilder).inclusive = true
            5 -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(navigateFourth)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            6 -> (p1 as PopUpToBuilder).inclusive = true
            7 -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(navigateSixth)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            8 -> (p1 as PopUpToBuilder).inclusive = true
            9 -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(navigateEighth)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            10 -> (p1 as PopUpToBuilder).saveState = true
            // Index 11 pairs with index 10, so the popped entries' state is saved and can come
            // back through restoreState on a later navigation.
            11 -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(navigateNinth)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            12 -> (p1 as PopUpToBuilder).saveState = true
            13 -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(navigateTenth)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
            14 -> (p1 as PopUpToBuilder).saveState = true
            else -> {
                (p1 as NavOptionsBuilder).popUpTo<HomeRoute>(navigateEleventh)
                p1.launchSingleTop = true
                p1.restoreState = true
            }
        }
    }

    /**
     * Go by each property's index, not its name: navigateSecond holds index 2, a PopUpToBuilder
     * action, and popUpToSecond holds index 9, a NavOptionsBuilder action.
     */
    companion object {
        val popUpToFirst = NavigationActions(0)
        val navigateFirst = NavigationActions(1)
        val navigateSecond = NavigationActions(2)
        val navigateThird = NavigationActions(3)
        val navigateFourth = NavigationActions(4)
        val navigateFifth = NavigationActions(5)
        val navigateSixth = NavigationActions(6)
        val navigateSeventh = NavigationActions(7)
        val navigateEighth = NavigationActions(8)
        val popUpToSecond = NavigationActions(9)
        val navigateNinth = NavigationActions(10)
        val popUpToThird = NavigationActions(11)
        val navigateTenth = NavigationActions(12)
        val popUpToFourth = NavigationActions(13)
        val navigateEleventh = NavigationActions(14)
        val popUpToFifth = NavigationActions(15)
    }
}
