package app.settings.ui

import app.analytics.AnalyticsReporter
import app.compose.ComposeLambda
import app.compose.lazy.FlowEmitter
import app.functions.OneArgFunction
import app.functions.ZeroArgFunction
import app.lang.UnitResult
import app.ui.compose.NightModeContent
import kotlin.jvm.internal.Lambda
import ru.pelranex.appsmilekit_core.NightMode

class LazyColumnContent(
    val flags: Int,
    val source: AnalyticsReporter,
    val firstSection: ZeroArgFunction,
    val secondSection: ZeroArgFunction,
    val thirdSection: ZeroArgFunction,
    val fourthSection: ZeroArgFunction,
    val fifthSection: ZeroArgFunction,
    val bodyContent: OneArgFunction,
    val items: List<Any>,
    val nightMode: NightMode,
    val showHeader: Boolean,
) : Lambda<Any?>(1), OneArgFunction {
    override fun invoke(p1: Any?): Any? {
        val lazyListScope = p1 as FlowEmitter
        // The leading header item is emitted only when showHeader is true; the closing
        // LazySectionLambda item always appears.
        if (showHeader) {
            FlowEmitter.item(
                lazyListScope, null,
                ComposeLambda(-1280924893, LazySectionLambda(source, 0), true), 3
            )
        }
        FlowEmitter.item(
            lazyListScope, null,
            ComposeLambda(-1392331938, LazyItemLambda(firstSection, flags, 0), true), 3
        )
        FlowEmitter.item(
            lazyListScope, null,
            ComposeLambda(-140854329, LazyItemLambda(secondSection, flags, 1), true), 3
        )
        FlowEmitter.item(
            lazyListScope, null,
            ComposeLambda(572343590, ContentLambda(thirdSection, flags, fourthSection, fifthSection), true), 3
        )
        FlowEmitter.item(
            lazyListScope, null,
            ComposeLambda(1285541509, NightModeContent(nightMode, bodyContent, items, source, flags), true), 3
        )
        FlowEmitter.item(
            lazyListScope, null,
            ComposeLambda(1998739428, LazySectionLambda(source, 1), true), 3
        )
        return UnitResult.VALUE
    }
}
