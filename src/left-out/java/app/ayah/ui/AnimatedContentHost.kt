/*
 * Shows the player card only while UiState.isPlayerVisible is true, and slides it vertically with
 * a fade on both entry and exit. The card body is an AnimatedCardContent built from the same
 * state, callbacks and flags.
 */
package app.ayah.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.ayah.state.UiState
import app.base.types.AyahItem
import app.base.types.ToggleChange

class AnimatedContentHost(
    private val state: UiState,
    private val onToggleChange: (ToggleChange) -> Unit,
    private val index: Int,
    private val onFirst: (AyahItem) -> Unit,
    private val onSecond: (AyahItem) -> Unit,
    private val onThird: () -> Unit,
    private val onFourth: () -> Unit,
    private val onFifth: () -> Unit,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Skips recomposition when the change bits report nothing relevant and the composer allows
        // skipping. Otherwise the whole block is rebuilt.
        if (changed and 11 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val visible = state.isPlayerVisible
            // REDUCER_STEP_0 returns the full height it is given as the start offset, so the card
            // enters from one full height below its place. REDUCER_STEP_1 does the same for the
            // exit target, so the card leaves downward.
            val enter =
                slideInVertically(initialOffsetY = UiStateReducer.REDUCER_STEP_0 as (Int) -> Int) + fadeIn()
            val exit =
                slideOutVertically(targetOffsetY = UiStateReducer.REDUCER_STEP_1 as (Int) -> Int) + fadeOut()
            AnimatedVisibility(
                visible,
                null,
                enter,
                exit,
                null,
                composableLambda(
                    composer,
                    341982986,
                    true,
                    AnimatedCardContent(
                        state = state,
                        onFirstAction = onToggleChange,
                        index = index,
                        onSecondAction = onFirst,
                        onThirdAction = onSecond,
                        onFourthAction = onThird,
                        onFifthAction = onFourth,
                        onSixthAction = onFifth,
                        flags = flags,
                    ),
                ),
                composer,
                200064,
            )
        }
    }
}
