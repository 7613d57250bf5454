/*
 * Stores two captured values and a saved changed mask, and when invoked with a composer dispatches
 * on variant to one of 21 branches. Most branches cast the two values to the parameter types of
 * one composable and call it with the composer and flags derived from the saved mask. Branches 10,
 * 11, 14 and the else branch instead check whether the call can be skipped and then build their UI
 * inline. The constructor alone fixes the variant, so the values passed in must match the types
 * that branch casts to, or the cast throws ClassCastException when the lambda runs.
 */
package app.ui.lambdas

import androidx.compose.foundation.lazy.layout.K_2
import androidx.compose.foundation.text.selection.M_2
import androidx.compose.material3.R2_2
import androidx.compose.material3.X2_2
import androidx.compose.ui.layout.r_2
import androidx.compose.ui.node.i_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.text.L_2
import composablelambda.ComposableLambda
import composablelambda.ComposableLambdas
import containers.SelectionContainers
import details.DetailComposables
import feature.ClickContentLambda
import flows.ItemsFlow
import foundation.SlotContent
import items.SelectionActionsLambda
import items.SlideOffsets
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import labels.LabelComposables
import layout.Arrangements
import layout.ColumnLayout
import lists.ListState
import locale.LocaleUtils
import navbar.NavigationBarComposables
import navigation.NavigationAction
import platform.ComposeView
import prayertimes.PrayerTimeComposables
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerImpl
import runtime.ProvidedValue
import saveable.StateRegistry
import screens.ScreenComposables
import selectables.SelectableItem
import selection.SelectionState
import slots.SlotLambda
import snapshots.StateList
import sources.FlowSource
import theme.AppTheme
import theme.AppTypography
import toggles.ItemScopeContent
import toggles.ToggleScope
import topbar.TopBarModel
import transitions.EnterExitTransitions
import transitions.NodeUpdates
import ui.Alignment
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierMaterializer

/**
 * Composable lambda with two captured values; [variant] selects the composable it runs.
 */
class ComposableContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke; it is never changed after construction, and any value outside
     * 0 to 19 reaches the else branch.
     */
    @JvmField
    val variant: Int

    /**
     * Captured arguments whose meaning depends on variant; they are stored untyped and only cast
     * inside invoke, so a mismatch surfaces at invocation rather than at construction.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val changed: Int

    /**
     * Fixes variant 8, the navigation bar branch, storing the selection callback as first and the
     * item list as second, in the order that branch casts them.
     */
    constructor(changed: Int, onSelect: (Any?) -> Unit, items: List<*>) : super(2) {
        variant = 8
        first = onSelect
        second = items
        this.changed = changed
    }

    /**
     * The composer argument is always cast to Composer; the second argument is always cast to
     * Number, even in branches that ignore its value, so a non-number throws there too.
     */
    override fun invoke(composerParam: Any?, changedParam: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                // The incoming mask is discarded and the saved one is used with its lowest bit
                // forced on before updateChangedFlags, e.g. a saved changed of 4 is passed as
                // updateChangedFlags(5); branches 1 to 8, 12, 13 and 15 to 19 do the same.
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                LocaleUtils.ActionContent(first as NavigationAction, second as ScreenActions, composer, flags)
                return Unit
            }
            1 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // Second is taken as the ListState for the list of items drawn from the ItemsFlow
                // held in first.
                PrayerTimeComposables.ItemsList(first as ItemsFlow, second as ListState, composer, flags)
                return Unit
            }
            2 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // The second value is passed on as the content lambda of the selection container
                // built from the M_2 value in first.
                SelectionContainers.SelectionContainer(first as M_2, second as ComposableLambda, composer, flags)
                return Unit
            }
            3 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val modifier = second as Modifier
                // Second is read as the Modifier here, with the flow source in first.
                NavigationBarComposables.FlowContent(first as FlowSource, modifier, composer, flags)
                return Unit
            }
            4 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // First must be a StateList and second any Collection; neither is copied before
                // being passed on.
                ScreenComposables.StateListContent(first as StateList, second as Collection<*>, composer, flags)
                return Unit
            }
            5 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val content = second as ComposableLambda
                // The registry in first and the content lambda in second are passed unchanged
                // together with the composer.
                LocaleUtils.RegistryContent(first as StateRegistry, content, composer, flags)
                return Unit
            }
            6 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                // The captured array is copied with Arrays.copyOf before provideLocals, so the
                // callee receives its own array of the same length rather than the array held in
                // first.
                val values = first as Array<ProvidedValue<*>>
                val valuesCopy = Arrays.copyOf(values, values.size)
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                ComposeRuntime.provideLocals(
                    valuesCopy,
                    (second as Function2<Composer, Int, Unit>),
                    composer,
                    flags
                )
                return Unit
            }
            7 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // Single-value form of branch 6: one ProvidedValue in first and the content lambda
                // in second, with no array copy.
                ComposeRuntime.provideLocal(
                    first as ProvidedValue<*>,
                    (second as Function2<Composer, Int, Unit>),
                    composer,
                    flags
                )
                return Unit
            }
            8 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                NavigationBarComposables.NavigationBar(
                    (first as Function1<Any?, Unit>),
                    second as List<*>,
                    composer,
                    flags
                )
                return Unit
            }
            9 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                // Unlike the other forwarding branches, the saved mask goes through
                // updateChangedFlags unchanged and the lowest bit is set afterwards, e.g. a saved
                // 4 becomes updateChangedFlags(4) or 1; first is then invoked with second as its
                // argument.
                val flags = ComposeRuntime.updateChangedFlags(changed) or 1
                (first as ComposableLambda).invoke(second, composer, flags)
                return Unit
            }
            10 -> {
                val composer = composerParam as Composer
                // Skips the body when nothing changed and the composer allows skipping
                if (((changedParam as Number).toInt() and 0xb) == 2) {
                    // The skip path ends the current group at once, so none of the node or group
                    // starts below run when nothing changed.
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val modifier = ModifierCompanion.instance
                // Lays children out top to bottom with start alignment, and this policy is what
                // gets set on the node below.
                val measurePolicy = ColumnLayout.measurePolicy(Arrangements.top, Alignment.start, composer, 0)
                val impl = composer as ComposerImpl
                // The key hash and the current local map are read before the node starts, so they
                // describe the surrounding composition.
                val keyHash = impl.compoundKeyHash
                val localMap = impl.currentLocalMap()
                val materialized = ModifierMaterializer.materialize(composer, modifier)
                val nodeConstructor = i_2.b
                // A reusable node is started; a new node is created only while inserting,
                // otherwise the existing one is reused, and the node must be closed by the
                // end(true) at the bottom.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(nodeConstructor)
                } else {
                    impl.useNode()
                }
                // Measure policy, local map, key hash and materialized modifier are written to the
                // node through the setters held in i_2.
                ComposeRuntime.set(composer, i_2.e, measurePolicy)
                ComposeRuntime.set(composer, i_2.d, localMap)
                val setKeyHash = i_2.f
                // The key hash is written only on insertion or when the remembered value differs
                // from the current hash, avoiding a rewrite on every recomposition.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    NodeUpdates.updateCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                ComposeRuntime.set(composer, i_2.c, materialized)
                // Each of the two optional slots is wrapped in its own replaceable group so the
                // group structure stays the same whether or not the slot is drawn.
                impl.startReplaceableGroup(2081280700)
                val title = first as String?
                if (title != null && title.length != 0) {
                    // The flags for the text come from bits of the saved mask: for changed 5120,
                    // (5120 shr 9) and 0xe gives 10; the style combines AppTypography.title with
                    // the primary text colour from AppTheme.
                    R2_2.b(
                        title,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        L_2.a(
                            AppTypography.title,
                            AppTheme.colors(composer).primaryText,
                            0L,
                            null,
                            null,
                            0L,
                            0L,
                            null,
                            null,
                            16777214
                        ),
                        composer,
                        (changed shr 9) and 0xe,
                        0,
                        65534
                    )
                }
                // Closes the title group, which must happen before the content group opens to keep
                // starts and ends paired.
                impl.end(false)
                impl.startReplaceableGroup(488291754)
                // A null second skips the content, leaving only the column node and the optional
                // title.
                val content = second as Function2<Composer, Int, Unit>?
                if (content != null) {
                    com.google.common.reflect.e_2.g(composer, 0)
                    // Content flags come from higher bits of the saved mask: for changed 5120,
                    // (5120 shr 12) and 0xe gives 0.
                    content.invoke(composer, (changed shr 12) and 0xe)
                }
                impl.end(false)
                // Closes the reusable node opened by startReusableNode after both replaceable
                // groups are ended.
                impl.end(true)
                return Unit
            }
            11 -> {
                // The saved mask, not the incoming one, is passed as the first argument of K_2.d
                // along with the second value, and the flags passed are 0.
                val composer = composerParam as Composer
                // Uses mask 3 rather than 0xb: an incoming 6 gives 6 and 3 = 2, so the body is
                // skipped when the composer is skipping.
                if ((3 and (changedParam as Number).toInt()) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                (first as K_2).d(changed, second, composer, 0)
                return Unit
            }
            12 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                val content = second as ComposableLambda
                // The L_2 value in first and the content lambda in second are passed to R2_2.a
                // unchanged.
                R2_2.a(first as L_2, content, composer, flags)
                return Unit
            }
            13 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // The Modifier in first and the content lambda in second are forwarded to r_2.b.
                r_2.b(first as Modifier, (second as Function2<Composer, Int, Unit>), composer, flags)
                return Unit
            }
            14 -> {
                val composer = composerParam as Composer
                if (((changedParam as Number).toInt() and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                // Visibility follows the selection: it is shown when at least one item is
                // selected, and an empty list counts as nothing selected, so the content stays
                // hidden.
                val items = (first as SelectionState).items as Iterable<SelectableItem>
                val anySelected = items.any { it.selected }
                // Entry slides in vertically while fading in, exit slides out while fading out;
                // the content is the selection actions lambda built from the click callback in
                // second and the saved mask.
                androidx.compose.animation.a_2.b(
                    anySelected,
                    null,
                    EnterExitTransitions.slideInVertically(SlideOffsets.slideIn)
                        .plus(EnterExitTransitions.fadeIn(null, 3)),
                    EnterExitTransitions.slideOutVertically(SlideOffsets.slideOut)
                        .plus(EnterExitTransitions.fadeOut(null, 3)),
                    null,
                    ComposableLambdas.composableLambda(
                        1057361245,
                        composer,
                        SelectionActionsLambda((second as () -> Unit), changed, 0)
                    ),
                    composer,
                    200064
                )
                return Unit
            }
            15 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // First must be a non-null String here, unlike branch 10 where a null title is
                // allowed.
                LabelComposables.Label(first as String, second as Modifier, composer, flags)
                return Unit
            }
            16 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                // The flags go to the Content call on the SlotContent in first, with second passed
                // as its untyped argument.
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                (first as SlotContent).Content(second, composer, flags)
                return Unit
            }
            17 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // Second is the callback taking one untyped argument, passed after the Modifier in
                // first.
                DetailComposables.SelectionSection(first as Modifier, (second as Function1<Any?, Unit>), composer, flags)
                return Unit
            }
            18 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                // The ComposeView in first and the content lambda in second are passed to
                // AndroidCompositionLocals_androidKt.a.
                AndroidCompositionLocals_androidKt.a(first as ComposeView, second as ComposableLambda, composer, flags)
                return Unit
            }
            19 -> {
                val composer = composerParam as Composer
                (changedParam as Number).toInt()
                // The item scope content in first receives second as its ToggleScope together with
                // the composer.
                val flags = ComposeRuntime.updateChangedFlags(changed or 1)
                (first as ItemScopeContent).Content(second as ToggleScope, composer, flags)
                return Unit
            }
            else -> {
                // Reached by the variant 20 constructor and by any other variant outside 0 to 19;
                // it always casts first to TopBarModel and second to a no-argument callback.
                val composer = composerParam as Composer
                if (((changedParam as Number).toInt() and 0xb) == 2) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return Unit
                    }
                }
                val height = X2_2.a
                val primaryText = AppTheme.colors(composer).primaryText
                // Top bar colours pair the theme background with the primary text colour.
                val colors = X2_2.a(AppTheme.colors(composer).background, primaryText, composer)
                // The title slot is a SlotLambda over the top bar model, and the action slot is a
                // ClickContentLambda over the click callback and the saved mask.
                androidx.compose.material3.q_2.b(
                    ComposableLambdas.composableLambda(-451158102, composer, SlotLambda(first as TopBarModel, 24)),
                    null,
                    ComposableLambdas.composableLambda(
                        439916520,
                        composer,
                        ClickContentLambda((second as () -> Unit), changed, 5)
                    ),
                    null,
                    0.0f,
                    null,
                    colors,
                    composer,
                    390,
                    186
                )
                return Unit
            }
        }
    }

    /**
     * Generic form taking the mask before the second value; it accepts any variant, so the caller
     * must match the value types to that branch.
     */
    constructor(first: Any?, changed: Int, second: Any?, variant: Int) : super(2) {
        this.variant = variant
        this.first = first
        this.changed = changed
        this.second = second
    }

    /**
     * Same as the previous constructor except for parameter order, with second given before the
     * mask.
     */
    constructor(first: Any?, second: Any?, changed: Int, variant: Int) : super(2) {
        this.variant = variant
        this.first = first
        this.second = second
        this.changed = changed
    }

    /**
     * Fixes variant 14, the animated selection actions branch.
     */
    constructor(state: SelectionState, onClick: () -> Unit, changed: Int) : super(2) {
        variant = 14
        first = state
        second = onClick
        this.changed = changed
    }

    /**
     * Fixes variant 20, which has no branch of its own and therefore runs the else branch that
     * builds the top bar.
     */
    constructor(model: TopBarModel, onClick: () -> Unit, changed: Int) : super(2) {
        variant = 20
        first = model
        second = onClick
        this.changed = changed
    }
}
