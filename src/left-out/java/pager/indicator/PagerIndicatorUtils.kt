/*
 * Supports a prayer-time screen and an indicator element built from JSON. A composable paints the
 * upcoming prayer's background and counts seconds down; when the count reaches zero it bumps a
 * tick counter, which rebuilds every remembered value and restarts the countdown. The other
 * helpers share no state: two run each action's expression through a resolver, one to subscribe a
 * callback and one to filter, while others turn a decoded image into a painter, build a U3_2 model
 * from JSON with defaults for absent keys, and search a view's ancestors for a tag.
 */
package pager.indicator

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.res.painterResource
import bottombar.BottomBarState
import clock.Timestamp
import com.yandex.div2.DivAlignmentHorizontal
import com.yandex.div2.DivAlignmentVertical
import com.yandex.div2.DivIndicator
import com.yandex.div2.DivTransitionTrigger
import com.yandex.div2.DivVisibility
import kotlinx.coroutines.delay
import org.json.JSONObject
import prayerscreen.ScreenEventHandler
import prayerstate.PrayerUiState
import ru.pelranex.features.prayer_time.domain.models.PrayerTime
import theme.appColors
import pager.indicator.A_2
import v8.A1_2
import belleria.B6_2
import belleria.D8_2
import belleria.F2_2
import belleria.I4
import belleria.K1_2
import belleria.K6_2
import belleria.M2
import belleria.U3_2
import belleria.U_2
import belleria.V3_2
import belleria.Y3_2
import belleria.Y_2
import belleria.c1_2
import belleria.c2_2
import belleria.d6_2
import belleria.i8_2
import belleria.k3_2
import belleria.n3_2
import belleria.w6_2
import belleria.w8_2
import belleria.y8_2
import belleria.z9

/**
 * Holds no fields, so each function depends only on its arguments and on the Compose state created
 * inside the composable.
 */
object PagerIndicatorUtils {

    /**
     * Shows a scaffold over the background of the upcoming prayer and counts down the seconds
     * to its start, or to its end once it has started; [tick] is bumped to recompute everything.
     */
    @Composable
    fun renderPrayerIndicator(
        uiState: PrayerUiState,
        topBarHandler: ScreenEventHandler,
        topBarNode: androidx.compose.ui.node.D_2,
        bottomBarState: BottomBarState,
        bottomBarHandler: ScreenEventHandler,
    ) {
        // Bumping this counter is the only way the remembered values and the effect below are
        // rebuilt; the effect increments it once the countdown reaches zero.
        val tick = remember { mutableStateOf(0) }
        // Keyed on uiState.hashCode() rather than the state object, so a new state with the same
        // hash keeps the cached prayer. In the pair, first is the PrayerTime and second holds the
        // start and end timestamps.
        val prayerInfo = remember(uiState.hashCode(), tick.value) {
            derivedStateOf { uiState.nextPrayer }
        }
        val hasStarted = remember(prayerInfo.value, tick.value) {
            // A start time equal to now already counts as started.
            derivedStateOf { prayerInfo.value.second.first.millis <= Timestamp().millis }
        }
        val secondsLeft = remember(prayerInfo.value, tick.value) {
            // Mutable so the effect can decrement it and drive recomposition; the keys reset it
            // whenever the prayer or tick changes.
            mutableStateOf(
                if (hasStarted.value) {
                    // Each timestamp is cut to whole seconds before subtracting, e.g. end
                    // 1_000_000 ms and now 940_500 ms give 1000 - 940 = 60 seconds.
                    prayerInfo.value.second.second.millis / 1000L - Timestamp().millis / 1000L
                } else {
                    prayerInfo.value.second.first.millis / 1000L - Timestamp().millis / 1000L
                }
            )
        }
        LaunchedEffect(prayerInfo.value, tick.value) {
            // Runs about once per second until the value reaches zero; a value that starts at zero
            // or below skips the loop and bumps tick at once.
            while (secondsLeft.value > 0) {
                delay(1000L)
                secondsLeft.value -= 1
            }
            // Changing the tick key recomputes prayerInfo, hasStarted and secondsLeft, and cancels
            // and relaunches this effect. Once the start passes, hasStarted becomes true and
            // counting restarts toward the end time.
            tick.value += 1
        }
        // Each of the five prayers maps to its own drawable resource id, which painterResource
        // then loads.
        val backgroundRes = when (prayerInfo.value.first) {
            PrayerTime.FAJR -> 2131165314
            PrayerTime.DHUHR -> 2131165313
            PrayerTime.ASR -> 2131165312
            PrayerTime.MAGHRIB -> 2131165316
            PrayerTime.ISHA -> 2131165315
        }
        val background = painterResource(backgroundRes)
        val modifier = Modifier.paint(painter = background, contentScale = androidx.compose.ui.layout.i_2.a)
        // The background is painted through the modifier, so the container and content colours are
        // transparent to let it show through the scaffold.
        Scaffold(
            modifier = modifier,
            topBar = { PrayerTopBar(topBarNode, topBarHandler, uiState) },
            bottomBar = { PrayerBottomBar(uiState, bottomBarHandler, bottomBarState) },
            contentColor = appColors().transparent,
            containerColor = appColors().transparent,
        ) {
            // Receives the live values, so the content recomposes each time secondsLeft drops.
            PrayerCountdown(prayerInfo.value, hasStarted.value, secondsLeft.value)
        }
    }



    /**
     * Subscribes [callback] to the expression of each action; does work only for [U7.c_2] views.
     */
    fun bindActions(view: View, actions: List<Y_2>?, resolver: k8.h, callback: (Boolean) -> Unit) {
        // For any other view type the callback is never registered.
        if (view !is U7.c_2) return
        if (actions == null) return
        for (action in actions) {
            // Each action gets its own subscription, and all of them share the same callback.
            action.b.c(resolver, callback)
        }
    }

    /**
     * Returns the subset of [actions] whose expression evaluates to **true**
     * under [resolver]; a null list gives an empty one.
     */
    fun filterVisibleActions(actions: List<Y_2>?, resolver: k8.h): List<Y_2> {
        // Keeps the original order of the actions; an expression that resolves to something other
        // than a Boolean makes the cast throw.
        if (actions == null) return emptyList()
        return actions.filter { action ->
            action.b.a(resolver) as Boolean
        }
    }

    /** Translates a decoded image into a Compose [j0.c_2] painter: bitmaps get a bitmap
     *  painter with [px] applied, drawable images a drawable painter, anything else
     *  a generic image painter. */
    fun u3.k.toPainter(context: Context, px: Int): j0.c_2 = when (this) {
        is u3.a_2 -> e0.g_2(a).let { img ->
            j0.a_2(img, 0L, o0.c_2.e(a.width, a.height)).apply { j_2 = px }
        }
        is u3.f_2 -> N3.c_2(u3.n_2.b(this, context.resources).mutate())
        else -> A_2(this)
    }

    /**
     * Parses an indicator JSON node; missing optional values fall back to the
     * defaults held on [U3_2].
     */
    fun parseIndicator(env: j8.c_2, json: JSONObject): U3_2 {
        // This logger is passed to every field read below.
        val logger: j8.d_2 = s.a_2.f(env, "env", json, "json")
        val accessibility = W7.c_2.h(json, "accessibility", U_2.l, logger, env) as U_2?
        val activeItemColor = W7.c_2.j(json, "active_item_color", W7.d_2.n, W7.c_2.a, logger, U3_2.R, W7.i_2.f)
            ?: U3_2.R
        val activeItemSize = W7.c_2.j(json, "active_item_size", W7.d_2.l, U3_2.g0, logger, U3_2.S, W7.i_2.d) ?: U3_2.S
        val activeShape = W7.c_2.h(json, "active_shape", d6_2.j, logger, env) as d6_2?
        val alignmentHorizontal = W7.c_2.j(json, "alignment_horizontal", DivAlignmentHorizontal.Converter.FROM_STRING, W7.c_2.a, logger, null, U3_2.c0)
        val alignmentVertical = W7.c_2.j(json, "alignment_vertical", DivAlignmentVertical.Converter.FROM_STRING, W7.c_2.a, logger, null, U3_2.d0)
        val alpha = W7.c_2.j(json, "alpha", W7.d_2.l, U3_2.h0, logger, U3_2.T, W7.i_2.d) ?: U3_2.T
        val animation = W7.c_2.j(json, "animation", DivIndicator.Animation.FROM_STRING, W7.c_2.a, logger, U3_2.U, U3_2.e0) ?: U3_2.U
        val background = W7.c_2.l(json, "background", v8.v_2.z, logger, env)
        val border = W7.c_2.h(json, "border", A1_2.i, logger, env) as A1_2?
        val columnSpan = W7.c_2.j(json, "column_span", W7.d_2.m, U3_2.i0, logger, null, W7.i_2.b)
        val disappearActions = W7.c_2.l(json, "disappear_actions", F2_2.s, logger, env)
        val extensions = W7.c_2.l(json, "extensions", c2_2.w, logger, env)
        val focus = W7.c_2.h(json, "focus", c2_2.G, logger, env) as n3_2?
        val height = W7.c_2.h(json, "height", w6_2.k, logger, env) as K6_2?
            ?: U3_2.V
        // The id and pager_id are optional plain strings and may be null.
        val id = W7.c_2.i(json, "id", W7.c_2.c, W7.c_2.a, logger) as String?
        val inactiveItemColor = W7.c_2.j(json, "inactive_item_color", W7.d_2.n, W7.c_2.a, logger, U3_2.W, W7.i_2.f)
            ?: U3_2.W
        val inactiveMinimumShape = W7.c_2.h(json, "inactive_minimum_shape", d6_2.j, logger, env) as d6_2?
        val inactiveShape = W7.c_2.h(json, "inactive_shape", d6_2.j, logger, env) as d6_2?
        val itemsPlacement = W7.c_2.h(json, "items_placement", V3_2.g, logger, env) as Y3_2?
        val layoutProvider = W7.c_2.h(json, "layout_provider", V3_2.o, logger, env) as I4?
        val margins = W7.c_2.h(json, "margins", M2.u, logger, env) as M2?
        val minimumItemSize = W7.c_2.j(json, "minimum_item_size", W7.d_2.l, U3_2.j0, logger, U3_2.X, W7.i_2.d) ?: U3_2.X
        val paddings = W7.c_2.h(json, "paddings", M2.u, logger, env) as M2?
        val pagerId = W7.c_2.i(json, "pager_id", W7.c_2.c, W7.c_2.a, logger) as String?
        val reuseId = W7.c_2.j(json, "reuse_id", W7.c_2.c, W7.c_2.b, logger, null, W7.i_2.c)
        val rowSpan = W7.c_2.j(json, "row_span", W7.d_2.m, U3_2.k0, logger, null, W7.i_2.b)
        val selectedActions = W7.c_2.l(json, "selected_actions", Y_2.n, logger, env)
        // Shape, spacing, height and width are objects rather than expressions, yet they still get
        // U3_2 defaults.
        val shape = W7.c_2.h(json, "shape", w6_2.i, logger, env) as B6_2?
            ?: U3_2.Y
        val spaceBetweenCenters = W7.c_2.h(json, "space_between_centers", k3_2.g, logger, env) as k3_2?
            ?: U3_2.Z
        val tooltips = W7.c_2.l(json, "tooltips", w8_2.l, logger, env)
        val transform = W7.c_2.h(json, "transform", y8_2.g, logger, env) as y8_2?
        val transitionChange = W7.c_2.h(json, "transition_change", v8.v_2.D, logger, env) as K1_2?
        val transitionIn = W7.c_2.h(json, "transition_in", v8.v_2.v_3, logger, env) as c1_2?
        val transitionOut = W7.c_2.h(json, "transition_out", v8.v_2.v_3, logger, env) as c1_2?
        val transitionTriggers = W7.c_2.k(json, "transition_triggers", DivTransitionTrigger.Converter.FROM_STRING, U3_2.l0, logger)
        val variableTriggers = W7.c_2.l(json, "variable_triggers", D8_2.h, logger, env)
        val variables = W7.c_2.l(json, "variables", i8_2.u, logger, env)
        val visibility = W7.c_2.j(json, "visibility", DivVisibility.Converter.FROM_STRING, W7.c_2.a, logger, U3_2.a0, U3_2.f0) ?: U3_2.a0
        val visibilityAction = W7.c_2.h(json, "visibility_action", z9.s, logger, env) as z9?
        val visibilityActions = W7.c_2.l(json, "visibility_actions", z9.s, logger, env)
        val width = W7.c_2.h(json, "width", w6_2.k, logger, env) as K6_2?
            ?: U3_2.b0
        // Arguments are positional, so their order must match the U3_2 constructor; swapping two
        // of the same type would compile but put values in the wrong fields.
        return U3_2(
            accessibility,
            activeItemColor,
            activeItemSize,
            activeShape,
            alignmentHorizontal,
            alignmentVertical,
            alpha,
            animation,
            background,
            border,
            columnSpan,
            disappearActions,
            extensions,
            focus,
            height,
            id,
            inactiveItemColor,
            inactiveMinimumShape,
            inactiveShape,
            itemsPlacement,
            layoutProvider,
            margins,
            minimumItemSize,
            paddings,
            pagerId,
            reuseId,
            rowSpan,
            selectedActions,
            shape,
            spaceBetweenCenters,
            tooltips,
            transform,
            transitionChange,
            transitionIn,
            transitionOut,
            transitionTriggers,
            variableTriggers,
            variables,
            visibility,
            visibilityAction,
            visibilityActions,
            width,
        )
    }


    /** Walks up the view tree to check whether any ancestor carries a true boolean tag. */
    fun hasAncestorTagged(view: View): Boolean {
        // Stops at the top of the hierarchy, where the parent is null or is not a ViewGroup, and
        // returns false there. The view's own tag is never checked.
        val parent = (view.parent as? ViewGroup) ?: return false
        // Comparing with == true makes a missing or non-Boolean tag count as false. The || stops
        // at the first tagged ancestor, and recursion depth equals the number of ViewGroup
        // ancestors.
        return parent.getTag(2131296434) == true || hasAncestorTagged(parent)
    }
}
