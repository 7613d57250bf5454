/*
 * One three-argument function object serves five composable bodies. Each public constructor fixes
 * a kind from 0 to 4 and stores its arguments in first, second and extra, and invoke casts those
 * fields back to the types that kind expects. Every body takes the composer from the second
 * argument and a changed bitmask from the third, skips when both allow it, and otherwise emits UI.
 * Kinds 2 and 4 also read insets from the first argument and cache the list content they build in
 * the composer's remembered slot.
 */
package app.settings.ui

import androidx.compose.material3.t1_2
import androidx.compose.ui.node.i_2
import app.actions.ActionHolder
import app.ayah.ui.AyahAction
import app.ayah.ui.AyahIcons
import app.ayah.ui.AyahTitle
import app.compose.lazy.Palette
import app.compose.lists.ListColumns
import app.compose.scroll.ScrollTarget
import app.data.ListsState
import app.functions.OneArgFunction
import app.functions.ThreeArgFunction
import app.functions.ZeroArgFunction
import app.graphics.Zero
import app.lang.UnitResult
import app.layout.Arrangements
import app.layout.ColumnLayouts
import app.layout.Insets
import app.locale.LocaleInfo
import app.nodes.KeyHashUpdater
import app.pager.PagerInfo
import app.resources.PainterResources
import app.resources.StringResources
import app.runtime.ComposerHelper
import app.runtime.EmptyMarker
import app.runtime.LocaleListContent
import app.runtime.UiComposer
import app.runtime.UiComposerImpl
import app.settings.rows.SettingsRows
import app.settings.vm.SettingsSections
import app.theme.ThemeHolder
import app.ui.Alignments
import app.ui.ModifierFactory
import app.ui.ModifierMaterializer
import app.ui.compose.ComposeLambdaHolder
import app.ui.draw.LocaleUtils
import app.ui.effects.EdgeFades
import app.ui.shape.CornerShapes
import kotlin.jvm.internal.Lambda

// Shared body for several composable lambdas; kind selects which one runs.
class ContentLambda private constructor(
    val kind: Int,
    val flags: Int,
    val first: Any?,
    val second: Any?,
    val extra: Any?,
) : Lambda<Any?>(3), ThreeArgFunction {

    /**
     * Kind 4, run by the else branch: the callbacks go to first and second and the action holder
     * to extra.
     */
    constructor(flags: Int, actions: ActionHolder, onFirst: OneArgFunction, onSecond: OneArgFunction) :
            this(4, flags, onFirst, onSecond, actions)

    /**
     * Kind 2: the argument order differs from the field order, so the callback lands in first, the
     * palette in second and the locale in extra.
     */
    constructor(palette: Palette, locale: LocaleInfo, onSelect: OneArgFunction, flags: Int) :
            this(2, flags, onSelect, palette, locale)

    /**
     * Kind 0: the three callbacks become the click handlers of the three rows, in field order.
     */
    constructor(onFirst: ZeroArgFunction, flags: Int, onSecond: ZeroArgFunction, onThird: ZeroArgFunction) :
            this(0, flags, onFirst, onSecond, onThird)

    /**
     * Kind 3: lists state in first, pager in second, scroll target in extra.
     */
    constructor(lists: ListsState, pager: PagerInfo, target: ScrollTarget, flags: Int) :
            this(3, flags, lists, pager, target)

    /**
     * Kind 1: the title goes in first and the two actions in second and extra.
     */
    constructor(title: AyahTitle, flags: Int, firstAction: AyahAction, secondAction: AyahAction) :
            this(1, flags, title, firstAction, secondAction)

    /**
     * Only kinds 2 and 4 read p1, as insets. Every kind casts p2 to the composer and p3 to a
     * Number, so other argument types end in a ClassCastException, and every kind returns
     * UnitResult.VALUE.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x51) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The clip comes before the cardBackground fill, so the fill follows the 16f
                    // rounded corners.
                    val modifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.a(
                            LocaleUtils.clip(ModifierFactory.ROOT, CornerShapes.rounded(16f)),
                            ThemeHolder.colors(composer).cardBackground,
                            Zero.RECTANGLE
                        ),
                        0.0f, 8f, 1
                    ).then(androidx.compose.foundation.layout.c_2.a)
                    val measurePolicy = ColumnLayouts.measurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val composerImpl = composer as UiComposerImpl
                    val keyHash = composerImpl.keyHash
                    val localMap = composerImpl.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val constructor = i_2.b
                    // The node opened here is created on insertion or reused otherwise. The
                    // updates that follow write into it, and the endGroup(true) call after the
                    // three rows closes it.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    ComposerHelper.update(composer, i_2.e, measurePolicy)
                    ComposerHelper.update(composer, i_2.d, localMap)
                    val setKeyHash = i_2.f
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        KeyHashUpdater.update(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    ComposerHelper.update(composer, i_2.c, materialized)
                    val painter = PainterResources.painter(2131165395, composer, 0)
                    val title = StringResources.string(composer, 2131820702)
                    // Each row gets its own three-bit slice of flags moved to bits 10–12, plus 8.
                    // With flags 0x380, (0x380 shl 3) and 0x1c00 gives 0x1c00, and or 8 gives
                    // 0x1c08. The second row keeps bits 10–12 where they are, and the third shifts
                    // bits 4–6 up by 6.
                    SettingsRows.row(painter, title, null, first as ZeroArgFunction, null, composer, flags shl 3 and 0x1c00 or 8)
                    SettingsRows.row(
                        PainterResources.painter(2131165397, composer, 0), StringResources.string(composer, 2131820716),
                        null, second as ZeroArgFunction, null, composer, flags and 0x1c00 or 8
                    )
                    SettingsRows.row(
                        PainterResources.painter(2131165383, composer, 0), StringResources.string(composer, 2131820685),
                        null, extra as ZeroArgFunction, null, composer, flags shl 6 and 0x1c00 or 8
                    )
                    composerImpl.endGroup(true)
                }
            }

            1 -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val firstIcon = AyahIcons.firstIcon
                    // Each call moves a three-bit slice of flags into bits 1–3 (mask 0xe) and adds
                    // 0x30000. The title uses bits 16–18, the first action bits 10–12 and the
                    // second bits 13–15. For example, flags 0x10000 shr 15 gives 2, which becomes
                    // 0x30002.
                    t1_2.d(first as AyahTitle, null, false, null, null, firstIcon, composer, flags shr 15 and 0xe or 0x30000, 30)
                    val secondIcon = AyahIcons.secondIcon
                    t1_2.d(second as AyahAction, null, false, null, null, secondIcon, composer, flags shr 9 and 0xe or 0x30000, 30)
                    val thirdIcon = AyahIcons.thirdIcon
                    t1_2.d(extra as AyahAction, null, false, null, null, thirdIcon, composer, flags shr 12 and 0xe or 0x30000, 30)
                }
            }

            2 -> {
                val padding = p1 as Insets
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                // If the caller left bits 1–3 of changed at zero, the padding comparison fills
                // them with 4 (changed) or 2 (same). With changed 16 and the same padding this
                // gives 18, which survives the 0x5b mask and allows skipping. New padding gives
                // 20, which masks to 16, so the body runs.
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as UiComposerImpl).changed(padding)) 4 else 2) else changed) and 0x5b) == 18
                    && (composer as UiComposerImpl).isSkipping()
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // The background is applied before the top padding, so it also covers the
                    // padded band above the list.
                    val modifier = EdgeFades.fadingEdge(
                        androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.a(
                                ModifierFactory.ROOT,
                                ThemeHolder.colors(composer).background,
                                Zero.RECTANGLE
                            ),
                            0.0f, padding.top(), 0.0f, 0.0f, 13
                        ),
                        ThemeHolder.colors(composer).background, (second as Palette).scrollState(), 32
                    )
                    val spacing = 16f
                    val contentPadding = androidx.compose.foundation.layout.a_2.b(spacing, spacing, padding.bottom(), 2)
                    val arrangement = Arrangements.spacedBy(8f)
                    val composerImpl = composer as UiComposerImpl
                    val locale = extra as LocaleInfo
                    val localeChanged = composerImpl.changed(locale)
                    val onSelect = first
                    // Using or rather than || makes both changed checks run on every pass. The
                    // content is rebuilt when the locale or the callback differs, or when the slot
                    // still holds EmptyMarker.EMPTY.
                    val invalid = localeChanged or composerImpl.changed(onSelect)
                    var content = composerImpl.rememberedValue()
                    if (invalid || content === EmptyMarker.EMPTY) {
                        content = LocaleListContent(locale, onSelect as OneArgFunction, flags)
                        composerImpl.updateRememberedValue(content)
                    }
                    // flags shr 9 and 0x70 moves bits 13–15 of flags into bits 4–6. For example,
                    // 0x2000 gives 0x10, which becomes 0x6010.
                    ListColumns.lazyColumn(
                        modifier, second as Palette, contentPadding, false, arrangement, null, null, false,
                        content as OneArgFunction, composerImpl, flags shr 9 and 0x70 or 0x6000, 232
                    )
                }
            }

            3 -> {
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && (composer as UiComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Bits 10–12 of flags move to bits 7–9 of sectionFlags. For example, 0x400 shr
                    // 3 gives 0x80, which becomes 0x88.
                    val value = (second as PagerInfo).settings.value
                    val sectionFlags = flags shr 3 and 0x380 or 8
                    SettingsSections.listsSection(first as ListsState, value, extra as ScrollTarget, composer, sectionFlags)
                }
            }

            else -> {
                val padding = p1 as Insets
                val composer = p2 as UiComposer
                val changed = (p3 as Number).toInt()
                if (((if ((changed and 0xe) == 0) changed or (if ((composer as UiComposerImpl).changed(padding)) 4 else 2) else changed) and 0x5b) == 18
                    && (composer as UiComposerImpl).isSkipping()
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Here the insets go on the modifier first, with the clip and the card fill
                    // applied after, so the rounded card is drawn inside the inset area.
                    val paddedModifier = androidx.compose.foundation.layout.a_2.h(ModifierFactory.ROOT, padding)
                    val spacing = 16f
                    val cardModifier = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.a(
                            LocaleUtils.clip(
                                androidx.compose.foundation.layout.a_2.k(paddedModifier, spacing, 0.0f, 2),
                                CornerShapes.rounded(spacing)
                            ),
                            ThemeHolder.colors(composer).cardBackground,
                            CornerShapes.rounded(spacing)
                        ),
                        0.0f, 8f, 1
                    )
                    val composerImpl = composer as UiComposerImpl
                    val actions = extra as ActionHolder
                    val actionsChanged = composerImpl.changed(actions)
                    val onFirst = first
                    // The same non-short-circuit chain as kind 2 applies. The holder, which also
                    // captures flags, is rebuilt when the actions or either callback changes.
                    val firstChanged = actionsChanged or composerImpl.changed(onFirst)
                    val onSecond = second
                    val invalid = firstChanged or composerImpl.changed(onSecond)
                    var content = composerImpl.rememberedValue()
                    if (invalid || content === EmptyMarker.EMPTY) {
                        content = ComposeLambdaHolder(flags, actions, onFirst as OneArgFunction, onSecond as OneArgFunction)
                        composerImpl.updateRememberedValue(content)
                    }
                    ListColumns.lazyColumn(
                        cardModifier, null, null, false, null, null, null, false,
                        content as OneArgFunction, composerImpl, 0, 254
                    )
                }
            }
        }
        return UnitResult.VALUE
    }
}
