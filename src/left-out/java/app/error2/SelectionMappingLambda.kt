/*
 * Defines function values used as callbacks: four that ignore their argument, a one-second blink
 * keyframe spec, six mappers from a J session to a g_2 built from two ints, and a restorer for
 * DraggableDelta. Each mapper uses the low 32 bits of session.f as its base index. Backward moves
 * put the distance in the first int and forward moves in the second, and the nullable mappers give
 * null when no boundary is found.
 */
package app.error2

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.selection.J
import androidx.compose.ui.layout.P_2
import androidx.compose.ui.text.I_2
import androidx.compose.ui.text.input.A_2
import androidx.compose.ui.text.input.g_2
import animation.KeyframesConfig

val MAPPER_START_CHAR_INDEX: (I_2) -> Unit = { _ -> }

val MAPPER_START_WORD_INDEX: (P_2) -> Unit = { _ -> }

val MAPPER_END_CHAR_INDEX: (P_2) -> Unit = { _ -> }

val MAPPER_END_WORD_INDEX: (A_2) -> Unit = { _ -> }

/** Visible for the first half of a 1000 ms cycle, hidden for the second half. */
val CURSOR_BLINK_KEYFRAMES: (KeyframesConfig) -> Unit = { config ->
    config.durationMillis = 1000
    config.addKeyframe(0, 1.0f)
    config.addKeyframe(499, 1.0f)
    config.addKeyframe(500, 0.0f)
    config.addKeyframe(999, 0.0f)
}

// The low 32 bits of the packed selection range hold the selection end.
val MAPPER_LINE_START: (J) -> g_2 = { session ->
    val index = (session.f and 0xffffffffL).toInt()
    g_2(index - TextFieldHelpers.precedingBreak(index, session.g.b), 0)
}

/**
 * A followingBreak answer of -1 gives null. Otherwise, with a base index of 4 and a break at 10,
 * the result is g_2(0, 6).
 */
val MAPPER_LINE_END: (J) -> g_2? = { session ->
    val text = session.g.b
    val answer = TextFieldHelpers.followingBreak((session.f and 0xffffffffL).toInt(), text)
    if (answer == -1) null else g_2(0, answer - (session.f and 0xffffffffL).toInt())
}

/**
 * When e() gives an index, the distance is the base index minus that index, and a null from e()
 * passes straight through.
 */
val MAPPER_PREVIOUS_WORD: (J) -> g_2? = { session ->
    session.e()?.let { index -> g_2((session.f and 0xffffffffL).toInt() - index, 0) }
}

val MAPPER_NEXT_WORD: (J) -> g_2? = { session ->
    session.d()?.let { index -> g_2(0, index - (session.f and 0xffffffffL).toInt()) }
}

val MAPPER_CURSOR_START: (J) -> g_2? = { session ->
    session.c()?.let { index -> g_2((session.f and 0xffffffffL).toInt() - index, 0) }
}

val MAPPER_CURSOR_END: (J) -> g_2? = { session ->
    session.b()?.let { index -> g_2(0, index - (session.f and 0xffffffffL).toInt()) }
}

/** Restores a saved position: index 1 holds the vertical flag, index 0 the offset. */
val MAPPER_SELECTION_START: (List<Any?>) -> DraggableDelta = { list ->
    val orientation = if (list[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
    DraggableDelta(
        orientation,
        list[0] as Float,
    )
}
