/*
 * Supplies item content for lazy grids and lists. Each instance holds a kind, the backing items
 * list and a callback, and invoke receives the item scope, the item index, the Composer and the
 * change flags. Every kind first folds changed() results for scope and index into the flags. It
 * may then skip the whole group when nothing changed and the composer is skipping, and otherwise
 * reads items[index] and emits one item. Kind 0 shows an image from a URL string with a remembered
 * click handler, kind 1 shows a language row with a remembered select handler, and any other kind
 * shows a sura item.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.ui.node.D_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.renrovio.ui.DispatchLambda
import app.compose.ComposeLambda
import grid.ItemClickLambda
import image.AsyncImages
import image.ImageLocals
import image.ImageSettings
import imageloader.ImageLoaders
import imagemodel.ColorPlaceholder
import imagemodel.ImageRequestModel
import languages.LanguageItems
import modifiers.ClipModifiers
import resources.StringResources
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import runtime.CallbackLambda
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerImpl
import shapes.RoundedCornerShapes
import dc.SuraInfo
import suralist.SuraItems
import theme.AppTheme
import ui.Alignments

/**
 * Item content lambdas for lazy grids and lists, selected by [kind].
 */
class ListItemLambda private constructor(
    val kind: Int,
    val items: List<Any?>,
    val content: Any?,
) : (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * Used by the sura list. Kind 2 reaches the else branch of invoke, and content must be a
     * DispatchLambda.
     */
    constructor(items: List<Any?>, content: DispatchLambda) : this(2, items, content)

    /**
     * The caller chooses kind; the gallery grid passes 0.
     */
    constructor(items: List<Any?>, content: Function1<*, *>, position: Int, kind: Int) : this(kind, items, content)

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ) {
        // p2 must be a Number within the bounds of items. items[index] is read only after the skip
        // check, so a bad index throws only when the item is actually composed.
        when (kind) {
            0 -> {
                val itemScope = p1 as ComposeLambda
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                var dirty = (p4 as Number).toInt()
                
                // Bits 0x6 describe the scope argument. When the caller left them unset, changed()
                // picks 0x4 (changed) or 0x2 (same). Bits 0x30 do the same for index, using 0x20
                // and 0x10.
                if ((dirty and 0x6) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changed(itemScope)) 0x4 else 0x2)
                }
                // Skipping is considered only when the flags masked with 0x93 equal 0x92: scope
                // marked 0x2, index marked 0x10, bit 0x80 set and bit 0x1 clear. Incoming flags
                // 0x80 with both unchanged become 0x92 and may skip. Incoming flags 0 become 0x12
                // and never skip.
                if (((if ((dirty and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changed(index)) 0x20 else 0x10)
                    dirty
                } else dirty) and 0x93) == 0x92) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                
                // In this kind every item is an image URL string.
                val url = items[index] as String
                val placeholderColor = AppTheme.colors(composer).cardBackground
                val contentDescription = StringResources.stringResource(composer, 2131820732)
                val contentScale = androidx.compose.ui.layout.i_2.a
                val itemModifier = ClipModifiers.clip(
                    androidx.compose.foundation.layout.a_2.c(),
                    RoundedCornerShapes.rounded(8),
                )
                
                val impl = composer as ComposerImpl
                // The click handler is rebuilt when the callback or the URL changed, or when
                // nothing is remembered yet (Empty). This keeps a reused slot from clicking with
                // an old URL.
                val changed = impl.changed(content) or impl.changed(url)
                var onClick = impl.rememberedValue()
                if (changed || onClick === ComposerCompanion.Empty) {
                    onClick = ItemClickLambda(url, content as (String) -> Unit)
                    impl.updateRememberedValue(onClick)
                }
                
                val clickModifier = androidx.compose.foundation.a_2.d(
                    itemModifier, false, null, onClick as () -> Unit, 7
                )
                
                val alignment = Alignments.center
                // The image loader comes from the Android Context provided to the composition. The
                // request model also takes the settings provided through
                // ImageLocals.localSettings.
                val imageLoader = ImageLoaders.get(
                    impl.consume(AndroidCompositionLocals_androidKt.b) as Context
                )
                val model = ImageRequestModel(url, impl.consume(ImageLocals.localSettings) as ImageSettings, imageLoader)
                
                // While the image loads, the theme's card background colour fills its area.
                val placeholder = ColorPlaceholder(placeholderColor, null, null)
                AsyncImages.asyncImage(
                    model,
                    contentDescription,
                    clickModifier,
                    placeholder,
                    null,
                    alignment,
                    contentScale,
                    1.0f,
                    null,
                    1,
                    true,
                    impl,
                    1572864,
                    0,
                )
            }

            1 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                var dirty = (p4 as Number).toInt()
                
                // Same flag folding and skip test as kind 0, with the lazy list scope in place of
                // the grid item scope.
                if ((dirty and 0x6) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changed(scope)) 0x4 else 0x2)
                }
                if (((if ((dirty and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changed(index)) 0x20 else 0x10)
                    dirty
                } else dirty) and 0x93) == 0x92) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                
                val item = items[index] as ApplicationLanguages
                val itemModifier = androidx.compose.foundation.layout.a_2.k(
                    androidx.compose.foundation.layout.c_2.a,
                    16.0f, 0.0f, 2
                )
                
                val impl = composer as ComposerImpl
                // Only the callback is tracked, because the remembered handler does not capture
                // the item; a changed item alone does not rebuild it.
                val changed = impl.changed(content)
                var onSelect = impl.rememberedValue()
                if (changed || onSelect === ComposerCompanion.Empty) {
                    onSelect = CallbackLambda(1, content as (ApplicationLanguages) -> Unit)
                    impl.updateRememberedValue(onSelect)
                }
                
                LanguageItems.languageItem(
                    item,
                    false,
                    onSelect as (ApplicationLanguages) -> Unit,
                    itemModifier,
                    impl,
                    0xc30,
                )
            }

            else -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                var dirty = (p4 as Number).toInt()
                
                // Same flag folding and skip test as the other kinds.
                if ((dirty and 0x6) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changed(scope)) 0x4 else 0x2)
                }
                if (((if ((dirty and 0x30) == 0) {
                    dirty = dirty or (if ((composer as ComposerImpl).changed(index)) 0x20 else 0x10)
                    dirty
                } else dirty) and 0x93) == 0x92) {
                    val impl = composer as ComposerImpl
                    if (impl.isSkipping()) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                
                // Each item must be a SuraInfo. The D_2 built here receives the dispatch callback
                // together with the item itself.
                val item = items[index] as SuraInfo
                SuraItems.suraItem(
                    item,
                    D_2(16, content as DispatchLambda, item),
                    null,
                    composer,
                    8,
                )
            }
        }
    }
}
