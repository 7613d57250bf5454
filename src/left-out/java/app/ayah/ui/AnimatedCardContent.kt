/*
 * Composable body of the animated player card. It reads position, duration, the playing flag and
 * both toggles from a UiState, and passes them with six callbacks to AyahPlayerBar on a full-width
 * card with rounded top corners. Each of the two toggle switches gets a ToggleCallback held in the
 * composer's remembered slots. These objects are reused across recompositions until the toggle
 * callback or the state changes.
 */
package app.ayah.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ayah.state.UiState
import app.base.types.AyahItem
import app.base.types.ToggleChange
import app.player.AyahPlayerBar
import app.theme.appColors

class AnimatedCardContent(
    private val state: UiState,
    private val onFirstAction: (ToggleChange) -> Unit,
    @Suppress("UNUSED_PARAMETER") index: Int,
    private val onSecondAction: (AyahItem) -> Unit,
    private val onThirdAction: (AyahItem) -> Unit,
    private val onFourthAction: () -> Unit,
    private val onFifthAction: () -> Unit,
    private val onSixthAction: () -> Unit,
    private val flags: Int,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        val flagsValue = state.toggles
        val mainFlag = flagsValue.mainToggle
        val shape = RoundedCornerShape(16.dp, 16.dp)
        val modifier =
            Modifier.fillMaxWidth().background(
                color = appColors(composer).cardBackground,
                shape = shape,
            )
        // Toggle callbacks are cached until the callback or the state changes.
        val toggle1Changed = composer.changed(onFirstAction) or composer.changed(state)
        var onToggle1 = composer.rememberedValue()
        if (toggle1Changed || onToggle1 === Composer.Empty) {
            onToggle1 =
                ToggleCallback(
                    callback = onFirstAction,
                    state = state,
                    mode = 0,
                )
            composer.updateRememberedValue(onToggle1)
        }
        // This remembered slot must come after the first one in the same order on every
        // composition, because remembered values are read by position.
        val toggle2Changed = composer.changed(onFirstAction) or composer.changed(state)
        var onToggle2 = composer.rememberedValue()
        if (toggle2Changed || onToggle2 === Composer.Empty) {
            onToggle2 =
                ToggleCallback(
                    callback = onFirstAction,
                    state = state,
                    mode = 1,
                )
            composer.updateRememberedValue(onToggle2)
        }
        // In the second-to-last argument, bits 4 to 15 of flags move to bits 19 to 30. The last
        // argument keeps only bits 1 to 3.
        AyahPlayerBar(
            state.currentPosition,
            state.duration,
            mainFlag,
            flagsValue.secondaryToggle,
            onToggle1 as (Boolean) -> Unit,
            onToggle2 as (Boolean) -> Unit,
            onSecondAction,
            onThirdAction,
            onFourthAction,
            onFifthAction,
            onSixthAction,
            state.isPlaying,
            modifier,
            composer,
            flags shl 15 and 0x7ff80000,
            flags and 0xe,
        )
    }
}
