/*
 * Groups static helpers under an abstract class whose only instance member is the abstract draw.
 * Two helpers build serializers by wrapping or pairing existing ones. mapOffset converts an offset
 * against a start..end span. Two parsers read named keys from a JSONObject and build a d6_2 or
 * B3_2, filling absent keys with static defaults. The composable ContextMenu lays out a Scaffold
 * whose top bar and body share the same LocationState.
 */
package app.div

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import app.compose.lazy.LazyScopes
import app.reader.ContentRenderer
import app.ui.lambdas.ComposableContentLambda
import location.ui.LocationState
import org.json.JSONObject
import com.yandex.div2.DivAlignmentHorizontal
import com.yandex.div2.DivAlignmentVertical
import com.yandex.div2.DivImageScale
import com.yandex.div2.DivTransitionTrigger
import com.yandex.div2.DivVisibility
import text.BidiRunSegment
import ui.composables.AppTheme
import v8.A1_2
import belleria.B3_2
import belleria.D8_2
import belleria.F2_2
import belleria.I4
import belleria.K1_2
import belleria.K6_2
import belleria.M2
import belleria.S0_2
import belleria.U_2
import belleria.V3_2
import belleria.Y_2
import belleria.c1_2
import belleria.c2_2
import belleria.d6_2
import belleria.i1_2
import belleria.i8_2
import belleria.k3_2
import belleria.l7_2
import belleria.n3_2
import belleria.v_2
import belleria.w6_2
import belleria.w8_2
import belleria.y8_2
import belleria.z9

abstract class DivParsers {
    abstract fun draw(segment: BidiRunSegment, x: Float, y: Float)

    companion object {
        @JvmStatic
        fun ensureNullable(serializer: y9.a_2): y9.a_2 {
            // If the descriptor's c() check holds, the same serializer is returned; otherwise it
            // is wrapped in C9.Y_2.
            return if (serializer.descriptor.c()) serializer else C9.Y_2(serializer)
        }

        @JvmStatic
        fun createMapSerializer(
            keySerializer: y9.a_2,
            valueSerializer: y9.a_2
        ): C9.F_2 {
            // Pairs the key and value serializers into one C9.F_2, always passing 1 as the third
            // argument.
            return C9.F_2(keySerializer, valueSerializer, 1)
        }

        // Depending on the flag and on where offset lies against start..end, returns offset unchanged,
        // shifted back by start, 0 or the span length.
        @JvmStatic
        fun mapOffset(offset: Int, start: Int, end: Int, inverted: Boolean): Int {
            // An empty or reversed span (start >= end) skips every comparison and goes to the
            // final return.
            if (start < end) {
                // Not inverted, start=3, end=8, offset=5: start <= offset, so 5-3 = 2 is returned.
                // Inverted: offset=4 is below the length 5, so 4 is returned unchanged.
                if (if (inverted) end - start > offset else start <= offset) {
                    return if (inverted) offset else offset - start
                }
                // Not inverted, offset=2 with start=3, end=8: 2 is below the length 5, so 2 comes
                // back unchanged. Inverted, offset=6: start <= 6, so 6-3 = 3 is returned.
                if (if (inverted) start <= offset else end - start > offset) {
                    return if (inverted) offset - start else offset
                }
                // Reached only when neither test held. For start=5, end=7, offset=3 this gives 0
                // when not inverted and the length 2 when inverted.
                return if (inverted) end - start else 0
            }
            // For start=8, end=3 this gives 0 when inverted and -5 when not.
            return if (inverted) 0 else end - start
        }

        @JvmStatic
        fun parseRoundedRectShape(env: j8.c_2, json: JSONObject): d6_2 {
            // The logger comes from s.a_2.f, which receives env and json together with their
            // names, and every later read reports through it.
            val logger = s.a_2.f(env, "env", json, "json")
            val validator = W7.c_2.a
            // No default is passed here, so background_color can stay null in the result.
            val backgroundColor = W7.c_2.j(
                json,
                "background_color",
                W7.d_2.n,
                validator,
                logger,
                null,
                W7.i_2.f
            )
            val parser = k3_2.g
            // All three size keys share the k3_2.g parser. When a key yields nothing, the matching
            // static default on d6_2 (g, h, i) takes its place.
            val cornerRadius = W7.c_2.h(json, "corner_radius", parser, logger, env) as k3_2? ?: d6_2.g
            val itemHeight = W7.c_2.h(json, "item_height", parser, logger, env) as k3_2? ?: d6_2.h
            val itemWidth = W7.c_2.h(json, "item_width", parser, logger, env) as k3_2? ?: d6_2.i
            // Unlike the sizes, stroke has no fallback and stays null when absent.
            val stroke = W7.c_2.h(json, "stroke", l7_2.i, logger, env) as l7_2?
            return d6_2(backgroundColor, cornerRadius, itemHeight, itemWidth, stroke)
        }

        @JvmStatic
        fun parseDivBase(env: j8.c_2, json: JSONObject): B3_2 {
            val logger = s.a_2.f(env, "env", json, "json")
            val validator = W7.c_2.a
            
            // Single objects are read through W7.c_2.h and cast to nullable types, so an absent
            // key leaves null.
            val accessibility = W7.c_2.h(json, "accessibility", U_2.l, logger, env) as U_2?
            val action = W7.c_2.h(json, "action", Y_2.n, logger, env) as Y_2?
            val actionAnim = (W7.c_2.h(json, "action_animation", S0_2.s, logger, env) as S0_2?) ?: B3_2.S
            // List-valued keys such as actions are read through W7.c_2.l with the same item parser
            // used for the single action key.
            val actions = W7.c_2.l(json, "actions", Y_2.n, logger, env)
            
            // The alignments pass null as the default, so they stay null when absent. The last
            // argument differs per key.
            val alignHorizontal = W7.c_2.j(json, "alignment_horizontal", DivAlignmentHorizontal.FROM_STRING, validator, logger, null, B3_2.c0)
            val alignVertical = W7.c_2.j(json, "alignment_vertical", DivAlignmentVertical.FROM_STRING, validator, logger, null, B3_2.d0)
            // Here B3_2.i0 fills the slot that other keys give to the shared validator. B3_2.T
            // serves both as the default passed in and as the elvis fallback.
            val alpha = W7.c_2.j(json, "alpha", W7.d_2.l, B3_2.i0, logger, B3_2.T, W7.i_2.d) ?: B3_2.T
            val aspect = W7.c_2.h(json, "aspect", v_2.x, logger, env) as i1_2?
            val background = W7.c_2.l(json, "background", v_2.z, logger, env)
            val border = W7.c_2.h(json, "border", A1_2.i, logger, env) as A1_2?
            val columnSpan = W7.c_2.j(json, "column_span", W7.d_2.m, B3_2.j0, logger, null, W7.i_2.b)
            
            // Defaults are supplied twice, as an argument and through the elvis operator, so the
            // result is non-null even if the reader returns null.
            val contentAlignH = W7.c_2.j(json, "content_alignment_horizontal", DivAlignmentHorizontal.FROM_STRING, validator, logger, B3_2.U, B3_2.e0) ?: B3_2.U
            val contentAlignV = W7.c_2.j(json, "content_alignment_vertical", DivAlignmentVertical.FROM_STRING, validator, logger, B3_2.V, B3_2.f0) ?: B3_2.V
            
            val disappear = W7.c_2.l(json, "disappear_actions", F2_2.s, logger, env)
            val doubletap = W7.c_2.l(json, "doubletap_actions", Y_2.n, logger, env)
            val extensions = W7.c_2.l(json, "extensions", c2_2.w, logger, env)
            val focus = W7.c_2.h(json, "focus", c2_2.G, logger, env) as n3_2?
            val gifUrl = W7.c_2.d(json, "gif_url", W7.d_2.o, validator, logger, W7.i_2.e)
            val height = (W7.c_2.h(json, "height", w6_2.k, logger, env) as K6_2?) ?: B3_2.W
            // The id uses W7.c_2.i with W7.c_2.c and is cast to a nullable String.
            val id = W7.c_2.i(json, "id", W7.c_2.c, validator, logger) as String?
            val layoutProvider = W7.c_2.h(json, "layout_provider", V3_2.o, logger, env) as I4?
            val longtap = W7.c_2.l(json, "longtap_actions", Y_2.n, logger, env)
            
            val margins = W7.c_2.h(json, "margins", M2.u, logger, env) as M2?
            val paddings = W7.c_2.h(json, "paddings", M2.u, logger, env) as M2?
            val placeholderColor = W7.c_2.j(json, "placeholder_color", W7.d_2.n, validator, logger, B3_2.X, W7.i_2.f) ?: B3_2.X
            val preloadRequired = W7.c_2.j(json, "preload_required", W7.d_2.j, validator, logger, B3_2.Y, W7.i_2.a) ?: B3_2.Y
            // preview and reuse_id both pass W7.c_2.b in place of the shared validator.
            val preview = W7.c_2.j(json, "preview", W7.c_2.c, W7.c_2.b, logger, null, W7.i_2.c)
            val reuseId = W7.c_2.j(json, "reuse_id", W7.c_2.c, W7.c_2.b, logger, null, W7.i_2.c)
            val rowSpan = W7.c_2.j(json, "row_span", W7.d_2.m, B3_2.k0, logger, null, W7.i_2.b)
            val scale = W7.c_2.j(json, "scale", DivImageScale.FROM_STRING, validator, logger, B3_2.Z, B3_2.g0) ?: B3_2.Z
            val selectedActions = W7.c_2.l(json, "selected_actions", Y_2.n, logger, env)
            val tooltips = W7.c_2.l(json, "tooltips", w8_2.l, logger, env)
            val transform = W7.c_2.h(json, "transform", y8_2.g, logger, env) as y8_2?
            val transitionChange = W7.c_2.h(json, "transition_change", v_2.D, logger, env) as K1_2?
            val transitionIn = W7.c_2.h(json, "transition_in", v_2.v_3, logger, env) as c1_2?
            val transitionOut = W7.c_2.h(json, "transition_out", v_2.v_3, logger, env) as c1_2?
            val transitionTriggers = W7.c_2.k(json, "transition_triggers", DivTransitionTrigger.FROM_STRING, B3_2.l0, logger)
            val variableTriggers = W7.c_2.l(json, "variable_triggers", D8_2.h, logger, env)
            val variables = W7.c_2.l(json, "variables", i8_2.u, logger, env)
            val visibility = W7.c_2.j(json, "visibility", DivVisibility.FROM_STRING, validator, logger, B3_2.a0, B3_2.h0) ?: B3_2.a0
            val visibilityAction = W7.c_2.h(json, "visibility_action", z9.s, logger, env) as z9?
            val visibilityActions = W7.c_2.l(json, "visibility_actions", z9.s, logger, env)
            // Width falls back to B3_2.b0, separately from height's B3_2.W.
            val width = (W7.c_2.h(json, "width", w6_2.k, logger, env) as K6_2?) ?: B3_2.b0

            // Arguments are positional, so their order must follow B3_2's parameter order.
            // Swapping two values of the same type would still compile but fill the wrong fields.
            return B3_2(
                accessibility, action, actionAnim, actions, alignHorizontal, alignVertical, alpha, aspect,
                background, border, columnSpan, contentAlignH, contentAlignV, disappear, doubletap, extensions,
                focus, gifUrl, height, id, layoutProvider, longtap, margins, paddings, placeholderColor,
                preloadRequired, preview, reuseId, rowSpan, scale, selectedActions, tooltips, transform,
                transitionChange, transitionIn, transitionOut, transitionTriggers, variableTriggers, variables,
                visibility, visibilityAction, visibilityActions, width
            )
        }

        @Composable
        @JvmStatic
        fun ContextMenu(uiState: LocationState, onRetry: () -> Unit, onRemove: (Any?) -> Unit, onItemClick: (Any?) -> Unit, onDismiss: () -> Unit) {
            // The scope is created before Scaffold so the content lambda captures it and passes it
            // on to ContentRenderer.
            val scope = LazyScopes.rememberState()
            // The top bar receives only uiState and onRetry, while the remaining callbacks go to
            // the body. Content and container colors both use the theme background.
            Scaffold(
                topBar = { ComposableContentLambda(uiState, onRetry) },
                contentColor = AppTheme.colors().background,
                containerColor = AppTheme.colors().background,
                content = {
                    ContentRenderer(
                        scope,
                        uiState,
                        onRemove,
                        onItemClick,
                        onDismiss
                    )
                }
            )
        }
    }
}
