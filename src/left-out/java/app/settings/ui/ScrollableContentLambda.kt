package app.settings.ui

import app.analytics.AnalyticsReporter
import app.compose.lazy.Palette
import app.compose.lists.ListColumns
import app.functions.OneArgFunction
import app.functions.ThreeArgFunction
import app.functions.ZeroArgFunction
import app.graphics.Zero
import app.lang.UnitResult
import app.layout.Arrangements
import app.layout.Insets
import app.runtime.UiComposer
import app.runtime.UiComposerImpl
import app.theme.ThemeHolder
import app.ui.ModifierFactory
import app.ui.effects.EdgeFades
import kotlin.jvm.internal.Lambda
import ru.pelranex.appsmilekit_core.NightMode

class ScrollableContentLambda(
    val palette: Palette,
    val showHeader: Boolean,
    val source: AnalyticsReporter,
    val function1: ZeroArgFunction,
    val flags: Int,
    val function2: ZeroArgFunction,
    val function3: ZeroArgFunction,
    val function4: ZeroArgFunction,
    val function5: ZeroArgFunction,
    val nightMode: NightMode,
    val function6: OneArgFunction,
    val items: List<Any>,
) : Lambda<Any?>(3), ThreeArgFunction {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val q = p1 as Insets
        val composer = p2 as UiComposer
        val i = (p3 as Number).toInt()
        // Skip when the padding is unchanged and the composer allows skipping
        if (((if ((i and 0xe) == 0) i or (if ((composer as UiComposerImpl).changed(q)) 4 else 2) else i) and 0x5b) == 18
            && (composer as UiComposerImpl).isSkipping()
        ) {
            composer.skipToGroupEnd()
        } else {
            val contentPadding = q.bottom()
            // Horizontal padding is 16 on each side, and the bottom inset goes into the list's
            // bottom content padding so the last item clears the system bar.
            val rowPadding = androidx.compose.foundation.layout.a_2.b(16F, 16F, contentPadding, 2)
            val backgroundModifier = EdgeFades.fadingEdge(
                androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.a_2.a(
                        ModifierFactory.ROOT,
                        ThemeHolder.colors(composer).background, Zero.RECTANGLE
                    ),
                    0.0F, q.top(), 0.0F, 0.0F, 13
                ),
                ThemeHolder.colors(composer).background, palette.scrollState(), 32
            )
            ListColumns.lazyColumn(
                backgroundModifier,
                palette,
                rowPadding,
                false,
                Arrangements.spacedBy(16F),
                null,
                null,
                false,
                LazyColumnContent(
                    flags, source, function1, function2,
                    function3, function4, function5, function6, items, nightMode, showHeader
                ),
                composer,
                24576,
                232
            )
        }
        return UnitResult.VALUE
    }
}
