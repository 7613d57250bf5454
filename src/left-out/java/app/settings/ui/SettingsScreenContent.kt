package app.settings.ui

import app.analytics.AnalyticsReporter
import app.functions.OneArgFunction
import app.functions.TwoArgFunction
import app.functions.ZeroArgFunction
import app.lang.UnitResult
import app.runtime.ComposerHelper
import app.runtime.UiComposer
import app.settings.vm.SettingsScreens
import kotlin.jvm.internal.Lambda
import ru.pelranex.appsmilekit_core.NightMode

class SettingsScreenContent(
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
) : Lambda<Any?>(2), TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as UiComposer
        // Setting bit 0 forces the call to recompose, so the screen never skips here no matter
        // what the stored flags say.
        val changed = ComposerHelper.changedFlags(flags or 1)
        SettingsScreens.screenContent(
            source, firstSection, secondSection, thirdSection, fourthSection,
            fifthSection, nightMode, bodyContent, showHeader, items, composer, changed
        )
        return UnitResult.VALUE
    }
}
