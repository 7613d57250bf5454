/*
 * Callers share these sixteen instances. Because the constructor is private, the companion's
 * REDUCER_STEP values are the only instances that exist.
 */
package app.ayah.ui

import app.ayah.state.UiState
import app.base.types.AyahItem

/**
 * Shared single-argument lambdas: cases 0 and 1 pass an offset through, case 2 keys an
 * ayah by its hash and the remaining cases change one field of [UiState].
 */
class UiStateReducer private constructor(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Case 15 falls to the else branch. The companion creates no instance with a larger index,
        // so no other value reaches it.
        return when (caseIndex) {
            // Cases 0 and 1 return the number as an Int, so an Int passes through unchanged. An
            // argument that is not a number throws ClassCastException.
            0 -> (value as Number).toInt()
            1 -> (value as Number).toInt()
            2 -> (value as AyahItem).hashCode()
            // Each UiState case returns a new value from copy with one field changed, and does not
            // modify the argument.
            3 -> (value as UiState).copy(selectedAyah = null)
            4 -> (value as UiState).copy(isPlayerVisible = false)
            5 -> (value as UiState).copy(isAyahMenuVisible = true)
            6 -> (value as UiState).copy(currentPosition = 0L)
            7 -> (value as UiState).copy(isAyahMenuVisible = false)
            8 -> (value as UiState).copy(isAyahMenuVisible = false)
            9 -> (value as UiState).copy(isTafsirSheetVisible = false)
            10 -> (value as UiState).copy(isTafsirSheetVisible = true)
            11 -> (value as UiState).copy(isTafsirSheetVisible = false)
            12 -> (value as UiState).copy(isSettingsSheetVisible = true)
            13 -> (value as UiState).copy(isSettingsSheetVisible = false)
            14 -> (value as UiState).copy(isShareSheetVisible = false)
            else -> (value as UiState).copy(isShareSheetVisible = true)
        }
    }

    companion object {
        val REDUCER_STEP_0 = UiStateReducer(0)
        val REDUCER_STEP_1 = UiStateReducer(1)
        val REDUCER_STEP_2 = UiStateReducer(2)
        val REDUCER_STEP_3 = UiStateReducer(3)
        val REDUCER_STEP_4 = UiStateReducer(4)
        val REDUCER_STEP_5 = UiStateReducer(5)
        val REDUCER_STEP_6 = UiStateReducer(6)
        val REDUCER_STEP_7 = UiStateReducer(7)
        val REDUCER_STEP_8 = UiStateReducer(8)
        val REDUCER_STEP_9 = UiStateReducer(9)
        val REDUCER_STEP_10 = UiStateReducer(10)
        val REDUCER_STEP_11 = UiStateReducer(11)
        val REDUCER_STEP_12 = UiStateReducer(12)
        val REDUCER_STEP_13 = UiStateReducer(13)
        val REDUCER_STEP_14 = UiStateReducer(14)
        val REDUCER_STEP_15 = UiStateReducer(15)
    }
}
