/*
 * Holds four captured values and a saved changed mask, and when invoked with a composer dispatches
 * on variant to one composable call. Each of branches 0 to 12 and the else branch casts the four
 * values to one composable's parameter types and forwards them with the composer and flags from
 * the saved mask with its lowest bit set. The constructors fix the variant, and the slots a value
 * goes into must match the casts of that branch or invocation throws ClassCastException. Variant
 * 13 and any value outside 0 to 12 run the toggle item branch.
 */
package app.ui.lambdas

import analytics.AnalyticsReporter
import android.content.Context
import androidx.compose.foundation.lazy.layout.Z_2
import androidx.compose.material3.C1_2
import androidx.compose.material3.K_2
import androidx.compose.material3.Q0_2
import androidx.compose.material3.Y2_2
import androidx.compose.material3.i_2
import androidx.compose.material3.k0_2
import androidx.compose.material3.t1_2
import collect.AyahTextVisibilitySettings
import common.CommonComposables
import composablelambda.ComposableLambda
import containers.RowScope
import content.ContentItem
import controls.PageControls
import details.DetailComposables
import feature.FeatureViewModel
import foundation.InteractionSource
import geometry.ContentInsets
import geometry.ItemShape
import graphics.Shape
import app.items.PageListViewModel
import kotlin.jvm.internal.Lambda
import lazyitems.ItemProviderLambda
import locale.LocaleUtils
import navhost.NavigationController
import navigation.NavigationAction
import app.navigation.RouteNavigationHandler
import nightmode.NightModeComposables
import pageitems.PageItemComposables
import pagelist.PageListScreens
import pages.Page
import prayertimes.PrayerTimeComposables
import ru.pelranex.appsmilekit_core.NightMode
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType
import runtime.ComposeRuntime
import runtime.Composer
import app.ui.compose.ScreenViewModel
import screens.ScreenComposables
import slots.SlotLambda
import state.ScreenState
import toggles.ToggleComposables
import toggles.ToggleState
import ui.Modifier

/**
 * Composable lambda that restarts one of several composables; [variant] selects which one.
 */
class SwitchableComposable : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke and is set only by the constructors; values above 12 all reach
     * the else branch.
     */
    @JvmField
    val variant: Int

    /**
     * The four captured values are stored untyped; which type each slot must hold depends on the
     * variant, e.g. fourth is the AnalyticsReporter in branches 0, 1, 2, 5 and 11 but a Modifier
     * in branch 3.
     */
    @JvmField
    val fourth: Any?

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val changed: Int

    /**
     * Fixes variant 5, placing the reporter in fourth, the modifier in first, the text in second
     * and the context in third, which is the slot layout branch 5 reads back.
     */
    constructor(
        analyticsReporter: AnalyticsReporter,
        modifier: Modifier,
        text: String,
        context: Context,
        changed: Int
    ) : super(2) {
        variant = 5
        fourth = analyticsReporter
        first = modifier
        second = text
        third = context
        this.changed = changed
    }

    /**
     * The incoming mask is cast to Number but its value is discarded in every branch; only the
     * saved mask feeds the flags.
     */
    override fun invoke(composerParam: Any?, changedParam: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                // As in each branch, the lowest bit is forced on before updateChangedFlags, e.g. a
                // saved 6 becomes updateChangedFlags(7).
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val thirdAction = third as NavigationAction
                val secondAction = second as NavigationAction
                // Second and third both hold NavigationAction values and are passed in that order
                // after the screen state.
                ScreenComposables.ActionsScreen(
                    first as ScreenState,
                    secondAction,
                    thirdAction,
                    fourth as AnalyticsReporter,
                    composer,
                    flags
                )
                return Unit
            }
            1 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val controller = third as NavigationController
                // Branches 1, 2 and 11 share one slot layout: a view model in first, a
                // RouteNavigationHandler in second, a NavigationController in third and an
                // AnalyticsReporter in fourth.
                DetailComposables.DetailScreen(
                    first as ScreenViewModel,
                    second as RouteNavigationHandler,
                    controller,
                    fourth as AnalyticsReporter,
                    composer,
                    flags
                )
                return Unit
            }
            2 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val controller = third as NavigationController
                // Same slot layout as branch 1, but first must be a FeatureViewModel.
                com.google.android.play.core.appupdate.b_2.f(
                    first as FeatureViewModel,
                    second as RouteNavigationHandler,
                    controller,
                    fourth as AnalyticsReporter,
                    composer,
                    flags
                )
                return Unit
            }
            3 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // Third is the callback receiving a PrayerTime, passed after the alarm type and
                // the time it acts on.
                PrayerTimeComposables.PrayerTimeAlarm(
                    first as PrayerTimeAlarmType,
                    second as PrayerTime,
                    (third as (PrayerTime) -> Unit),
                    fourth as Modifier,
                    composer,
                    flags
                )
                return Unit
            }
            4 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // First is the RowScope the option is drawn in, and fourth is its no-argument
                // click callback.
                NightModeComposables.NightModeOption(
                    first as RowScope,
                    second as NightMode,
                    third as Modifier,
                    (fourth as () -> Unit),
                    composer,
                    flags
                )
                return Unit
            }
            5 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val modifier = first as Modifier
                // The reporter is passed first, ahead of the values it was stored after, restoring
                // the order of the variant 5 constructor's parameters.
                CommonComposables.ContextScreen(
                    fourth as AnalyticsReporter,
                    modifier,
                    second as String,
                    third as Context,
                    composer,
                    flags
                )
                return Unit
            }
            6 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // Fourth must be a two-argument function, passed last after the item provider, the
                // modifier and the Z_2 value.
                androidx.compose.foundation.lazy.layout.p_2.a(
                    first as ItemProviderLambda,
                    second as Modifier,
                    third as Z_2,
                    (fourth as Function2<Any?, Any?, Any?>),
                    composer,
                    flags
                )
                return Unit
            }
            7 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val content = fourth as ComposableLambda
                // First is a no-argument callback and fourth the content lambda, with the modifier
                // and shape between them.
                i_2.d((first as () -> Unit), second as Modifier, third as Shape, content, composer, flags)
                return Unit
            }
            8 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val content = fourth as ComposableLambda
                // Three material values in first to third are passed to k0_2.a with the content
                // lambda from fourth.
                k0_2.a(first as K_2, second as C1_2, third as Y2_2, content, composer, flags)
                return Unit
            }
            9 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val content = fourth as ComposableLambda
                // The callback in first and the InteractionSource in third are passed to t1_2.e
                // alongside the Q0_2 value and the content lambda in fourth.
                t1_2.e((first as () -> Unit), second as Q0_2, third as InteractionSource, content, composer, flags)
                return Unit
            }
            10 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val item = second as ContentItem
                // The visibility settings and the content item come first, followed by the
                // modifier and a no-argument callback.
                LocaleUtils.CollectContent(
                    first as AyahTextVisibilitySettings,
                    item,
                    third as Modifier,
                    (fourth as () -> Unit),
                    composer,
                    flags
                )
                return Unit
            }
            11 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val controller = third as NavigationController
                // Same slot layout as branch 1, with first holding the PageListViewModel.
                PageListScreens.PageListScreen(
                    first as PageListViewModel,
                    second as RouteNavigationHandler,
                    controller,
                    fourth as AnalyticsReporter,
                    composer,
                    flags
                )
                return Unit
            }
            12 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val controls = third as PageControls
                val insets = fourth as ContentInsets
                val slot = second as SlotLambda
                // Second is the SlotLambda, third the page controls and fourth the insets used for
                // the page held in first.
                PageItemComposables.PageContent(first as Page, slot, controls, insets, composer, flags)
                return Unit
            }
            else -> {
                // Reached by variant 13 and any value above 12; fourth is the item shape and
                // second the toggle callback.
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val shape = fourth as ItemShape
                ToggleComposables.ToggleItem(
                    first as ToggleState,
                    (second as () -> Unit),
                    third as Modifier,
                    shape,
                    composer,
                    flags
                )
                return Unit
            }
        }
    }

    /**
     * Generic constructor that accepts any variant with the values in slot order; the caller must
     * supply the types the chosen branch casts to.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, changed: Int, variant: Int) : super(2) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.changed = changed
    }

    /**
     * Fixes variant 3, storing the alarm type, time, toggle callback and modifier in the first to
     * fourth slots that branch reads.
     */
    constructor(
        type: PrayerTimeAlarmType,
        time: PrayerTime,
        onToggle: (PrayerTime) -> Unit,
        modifier: Modifier,
        changed: Int
    ) : super(2) {
        variant = 3
        first = type
        second = time
        third = onToggle
        fourth = modifier
        this.changed = changed
    }
}
