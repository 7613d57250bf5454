/*
 * Turns each one-shot reader action into a host callback. Open, close, page selection and ready
 * text each go to their own lambda, and any other action is ignored.
 */
package app.reader

import androidx.compose.runtime.State
import app.analytics.AnalyticsReporter
import app.reader.model.Close
import app.reader.model.OpenPage
import app.reader.model.PageSelected
import app.reader.model.ReaderAction
import app.reader.model.ReaderState
import app.reader.model.TextReady
import app.ui.compose.AdEvent

class IntentHandlerCoroutine(
    private val onQuerySubmit: (String) -> Unit,
    private val onClose: () -> Unit,
    private val analytics: AnalyticsReporter,
    private val onPageSelected: (Int, Int) -> Unit,
    private val onTextReady: (String) -> Unit,
    private val settingsState: State<ReaderState>
) : suspend (ReaderAction) -> Unit {
    override suspend fun invoke(input: ReaderAction) {
        when (input) {
            is OpenPage -> onQuerySubmit(input.route)
            Close -> onClose()
            is PageSelected -> {
                // The analytics event is reported first, then navigation runs with the sura and
                // ayah numbers.
                analytics.report(AdEvent("CONTINUE_READ_SURA_FROM_FAVORITE", 8))
                onPageSelected(input.suraNumber, input.ayahNumber)
            }

            is TextReady -> onTextReady(
                """  
                            ${if (settingsState.value.textSettings.showArabText) input.ayah.textArab else ""}
                            
                            ${if (settingsState.value.textSettings.showTranscript) input.ayah.textTranscript else ""}
                            
                            ${if (settingsState.value.textSettings.showTranslateText) input.ayah.textTranslate else ""}
                        """.trimIndent()
            )

            else -> Unit
        }
    }

}
