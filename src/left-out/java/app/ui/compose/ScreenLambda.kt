/*
 * Wraps one of fifteen composable screen calls in a two-argument lambda that takes a Composer and
 * an integer. index, fixed at construction, picks the call in invoke. The five untyped slots are
 * cast back to that call's parameter types, so they must have been stored in the matching order or
 * the cast throws ClassCastException. The typed constructors fix index to 14, 0, 4, 6 or 11, and
 * every other index comes only through the primary constructor. Branch 4 assembles its remembered
 * blocks itself; every other branch forwards the five slots and the stored flags, with bit 0 set
 * and passed through updateChangedFlags.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.compose

import actions.ClickAction
import actions.MediaAction
import actions.MenuState
import alarm.AlarmState
import alarmscreens.AlarmRoutes
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import animations.EnterEffect
import animations.ExitEffect
import blocks.ComposableBlock
import common.RouteScreens
import components.Components
import config.ScreenConfig
import dialogs.Dialogs
import entries.EntryState
import graphics.IconImage
import grids.GridItems
import handlers.SheetHandler
import host.ScreenHost
import lambdas.LambdaFactory
import lambdas.StoredLambda
import lists.ActionBlock
import lists.ListScrollState
import marks.MarkAction
import marks.MarkHandler
import media.MediaItem
import media.MediaState
import menus.MenuActionsBlock
import options.OptionsHandler
import options.OptionsState
import paging.PageState
import paging.PageStyle
import paging.Pagers
import paging.Sections
import preferences.PreferencesState
import reader.ReaderState
import readermenu.ReaderMenus
import routes.RouteState
import routing.RouteController
import rows.RowItems
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import scroll.ScrollPosition
import sheets.SheetContentState
import theme.AppTheme
import themes.ThemeState
import toolbar.ToolbarState
import transition.TransitionState
import wallpaper.WallpapersState
import widgets.Sheets
import widgets.ThemeScreens
import kotlin.jvm.internal.Lambda

/**
 * The primary constructor accepts any index; values above 13 all reach the else branch, which
 * casts the slots for the theme screen.
 */
class ScreenLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val flags: Int,
    val index: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Fixes index 14, which has no branch of its own and so lands in else, the theme screen; the
     * slots keep the given order.
     */
    constructor(
        state: ThemeState,
        first: () -> Unit,
        second: (Any?) -> Unit,
        third: (Any?) -> Unit,
        fourth: () -> Unit,
        flags: Int,
    ) : this(state, first, second, third, fourth, flags, 14)

    /**
     * Fixes index 0; branch 0 casts arg0 back to WallpapersState and the four callbacks in the
     * order given here.
     */
    constructor(
        state: WallpapersState,
        first: () -> Unit,
        second: (Any?) -> Unit,
        third: (Any?) -> Unit,
        fourth: () -> Unit,
        flags: Int,
    ) : this(state, first, second, third, fourth, flags, 0)

    /**
     * Fixes index 4 and reorders its arguments: navigation goes to arg1, menuState to arg2,
     * firstAction to arg3 and secondAction to arg4, which is the layout branch 4 reads back.
     */
    constructor(
        toolbarState: ToolbarState,
        navigation: ClickAction,
        flags: Int,
        menuState: MenuState,
        firstAction: ClickAction,
        secondAction: ClickAction,
    ) : this(toolbarState, navigation, menuState, firstAction, secondAction, flags, 4)

    /**
     * Fixes index 6, with the list state last in arg4, where branch 6 expects it for rowItem.
     */
    constructor(
        state: EntryState,
        first: () -> Unit,
        second: (Any?) -> Unit,
        third: () -> Unit,
        listState: ListScrollState,
        flags: Int,
    ) : this(state, first, second, third, listState, flags, 6)

    /**
     * Fixes index 11, whose branch forwards the slots to Sections.settingsSection in this order.
     */
    constructor(
        state: PreferencesState,
        first: () -> Unit,
        second: (Any?) -> Unit,
        third: (Any?) -> Unit,
        fourth: () -> Unit,
        flags: Int,
    ) : this(state, first, second, third, fourth, flags, 11)

    /**
     * p1 must be a Composer and p2 a Number in every branch or the casts throw; the result is
     * always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val done = Unit
        when (index) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // flags or 1 sets the lowest bit before updateChangedFlags sees it: stored flags 6
                // become 7, and flags that already have bit 0 set, such as 7, stay 7. The other
                // forwarding branches repeat this step.
                val `$force` = updateChangedFlags(flags or 1)
                com.google.common.reflect.e_2.n(
                    arg0 as WallpapersState,
                    arg1 as () -> Unit,
                    arg2 as (Any?) -> Unit,
                    arg3 as (Any?) -> Unit,
                    arg4 as () -> Unit,
                    composer,
                    `$force`
                )
                return done
            }

            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Reachable only through the primary constructor with index 1; arg0 must then hold
                // a String and arg4 a Modifier.
                Components.prayerTimeRow(
                    arg0 as String,
                    arg1 as PrayerTimeAlarmType,
                    arg2 as PrayerTime,
                    arg3 as ScrollPosition,
                    arg4 as Modifier,
                    composer,
                    `$force`
                )
                return done
            }

            2 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                com.google.common.reflect.e_2.b(
                    arg0 as ScreenConfig,
                    arg1 as List<*>,
                    arg2 as Modifier,
                    arg3 as ApplicationLanguages,
                    arg4 as () -> Unit,
                    composer,
                    `$force`
                )
                return done
            }

            3 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Index 3 forwards an icon, two strings, a callback and a modifier, in that order,
                // to Dialogs.textDialog.
                Dialogs.textDialog(
                    arg0 as IconImage,
                    arg1 as String,
                    arg2 as String,
                    arg3 as () -> Unit,
                    arg4 as Modifier,
                    composer,
                    `$force`
                )
                return done
            }

            4 -> {
                val composer = p1 as Composer
                // Only the bits 0xb of the integer decide skipping: 2 or 6 both mask to 2 and skip
                // whenever composer.skipping is true, while 3 masks to 3 and always composes.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return done
                }
                val defaultValue = androidx.compose.material3.X2_2.a
                val primaryText = AppTheme.colors(composer).primaryText
                // colors comes from passing the theme's background and primary text colours, both
                // read through AppTheme.colors, together with the composer.
                val colors = androidx.compose.material3.X2_2.a(AppTheme.colors(composer).background, primaryText, composer)
                val toolbarState = arg0 as ToolbarState
                // Each of the three blocks goes through LambdaFactory.remember with a distinct
                // integer key and the composer; the title block carries only the toolbar state,
                // while the navigation and menu blocks also get flags.
                val title = LambdaFactory.remember(-583200889, composer, ComposableBlock(toolbarState, 18))
                val navigation = arg1 as ClickAction
                val navigationIcon = LambdaFactory.remember(-699518327, composer, ActionBlock(navigation, flags, 7))
                val secondAction = arg4 as ClickAction
                val menuState = arg2 as MenuState
                val firstAction = arg3 as ClickAction
                // The remembered title, navigation block and menu block fill the first, third and
                // fourth arguments, and colors goes seventh.
                androidx.compose.material3.q_2.b(
                    title,
                    null,
                    navigationIcon,
                    LambdaFactory.remember(1109326770, composer, MenuActionsBlock(menuState, flags, firstAction, secondAction)),
                    0.0f,
                    null,
                    colors,
                    composer,
                    3462,
                    178
                )
                return done
            }

            5 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Index 5 forwards a media item, its state and an action, then a modifier and a
                // callback, to Dialogs.mediaCard.
                Dialogs.mediaCard(
                    arg0 as MediaItem,
                    arg1 as MediaState,
                    arg2 as MediaAction,
                    arg3 as Modifier,
                    arg4 as () -> Unit,
                    composer,
                    `$force`
                )
                return done
            }

            6 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Matches the EntryState constructor slot for slot, so values built there land
                // here with arg4 cast to ListScrollState.
                RowItems.rowItem(
                    arg0 as EntryState,
                    arg1 as () -> Unit,
                    arg2 as (Any?) -> Unit,
                    arg3 as () -> Unit,
                    arg4 as ListScrollState,
                    composer,
                    `$force`
                )
                return done
            }

            7 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Index 7 expects a ReaderState, a MarkAction and three MarkHandler values, in
                // that order.
                ReaderMenus.readerMenu(
                    arg0 as ReaderState,
                    arg1 as MarkAction,
                    arg2 as MarkHandler,
                    arg3 as MarkHandler,
                    arg4 as MarkHandler,
                    composer,
                    `$force`
                )
                return done
            }

            8 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                androidx.compose.animation.a_2.c(
                    arg0 as TransitionState,
                    arg1 as Modifier,
                    arg2 as EnterEffect,
                    arg3 as ExitEffect,
                    arg4 as StoredLambda,
                    composer,
                    `$force`
                )
                return done
            }

            9 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Index 9 casts arg3 to PageStyle and arg4 to GridItems before calling
                // Pagers.pager.
                Pagers.pager(
                    arg0 as PageState,
                    arg1 as () -> Unit,
                    arg2 as Modifier,
                    arg3 as PageStyle,
                    arg4 as GridItems,
                    composer,
                    `$force`
                )
                return done
            }

            10 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Indices 10 and 13 both take a RouteController and a ScreenHost, but in different
                // slots: arg3 and arg4 here, arg1 and arg4 in branch 13.
                RouteScreens.routeScreen(
                    arg0 as RouteState,
                    arg1 as ScreenConfig,
                    arg2 as OptionsState,
                    arg3 as RouteController,
                    arg4 as ScreenHost,
                    composer,
                    `$force`
                )
                return done
            }

            11 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Matches the PreferencesState constructor slot for slot.
                Sections.settingsSection(
                    arg0 as PreferencesState,
                    arg1 as () -> Unit,
                    arg2 as (Any?) -> Unit,
                    arg3 as (Any?) -> Unit,
                    arg4 as () -> Unit,
                    composer,
                    `$force`
                )
                return done
            }

            12 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                // Index 12 takes two SheetHandler values, in arg1 and arg4.
                Sheets.sheetContent(
                    arg0 as SheetContentState,
                    arg1 as SheetHandler,
                    arg2 as androidx.compose.ui.node.D_2,
                    arg3 as ScrollPosition,
                    arg4 as SheetHandler,
                    composer,
                    `$force`
                )
                return done
            }

            13 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                AlarmRoutes.alarmRoute(
                    arg0 as AlarmState,
                    arg1 as RouteController,
                    arg2 as OptionsHandler,
                    arg3 as OptionsState,
                    arg4 as ScreenHost,
                    composer,
                    `$force`
                )
                return done
            }

            else -> {
                // Every index outside 0 to 13 lands here, including 14 from the ThemeState
                // constructor; arg0 must then be a ThemeState.
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val `$force` = updateChangedFlags(flags or 1)
                ThemeScreens.themeScreen(
                    arg0 as ThemeState,
                    arg1 as () -> Unit,
                    arg2 as (Any?) -> Unit,
                    arg3 as (Any?) -> Unit,
                    arg4 as () -> Unit,
                    composer,
                    `$force`
                )
                return done
            }
        }
    }
}
