/*
 * Turns each AyahEffect into a UI action. Messages, dismissal, list positioning, clipboard text
 * and selection go to the callbacks given at construction, and any other effect is ignored. The
 * copy text is built from the state read when the effect arrives.
 */
package app.ayah.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import app.ayah.item.formatAyahNumber
import app.ayah.state.AyahEffect
import app.ayah.state.UiState

class ActionEffectHandler(
    private val onMessage: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val pageLoader: LazyListState,
    private val onCopy: (String) -> Unit,
    private val onSelect: (Int) -> Unit,
    private val stateHolder: State<UiState>,
) : suspend (AyahEffect) -> Unit {
    override suspend fun invoke(effect: AyahEffect) {
        when (effect) {
            is AyahEffect.ShowMessage -> onMessage(effect.text)
            AyahEffect.Dismiss -> onDismiss()
            is AyahEffect.PageSelected -> pageLoader.i(effect.index)
            is AyahEffect.CopyAyah -> {
                val item = effect.item
                // A section whose display setting is off becomes an empty string, so its line
                // stays blank instead of disappearing. trimIndent runs after interpolation, so an
                // item text with unindented lines lowers the common indent, and the template's
                // spacing then survives.
                val text =
                    """
                            ${stateHolder.value.surahName}:${formatAyahNumber(item)}
                            
                            ${if (stateHolder.value.displaySettings.showText) item.text else ""}
                            
                            ${if (stateHolder.value.displaySettings.showTranslation) item.translation else ""}
                            
                            ${if (stateHolder.value.displaySettings.showTafsir) item.tafsir else ""}
                        """.trimIndent()
                onCopy(text)
            }
            is AyahEffect.ItemSelected -> onSelect(effect.index)
            else -> {}
        }
    }
}
