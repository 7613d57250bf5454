/*
 * Provides two shared three-argument composable bodies that take a scope, the Composer and an Int
 * of flags, told apart by kind. NO_OP only runs the skip check and draws nothing. AYAH_CARD draws
 * a Text of a literal string with AyahCardDefaults.value unless the group can be skipped.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.components.Text
import app.layout.CardScope
import kotlin.jvm.internal.Lambda

/**
 * [composables][Composable] for [AyahCard]
 *
 * @see NO_OP
 * @see AYAH_CARD
 *
 * @param kind
 * - `0` - [NO_OP]
 * - `1` - [AYAH_CARD]
 */
internal class AyahCardContent(
    arity: Int,
    val kind: Int
) : Lambda<Unit>(arity), (Any?, Any?, Any?) -> Unit {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        when (kind) {
            0 -> {
                val scope = a as CardScope
                val composer = b as Composer
                // Skipping needs the flags masked with 81 to equal 16 while the composer is
                // skipping; 16 skips, but 17 (17 and 81 = 17) does not.
                if (((c as Number).toInt() and 81) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
            }
            else -> {
                val scope = a as CardScope
                val composer = b as Composer
                // This is the negation of the kind-0 test, so Text runs whenever skipping is not
                // allowed.
                if (((c as Number).toInt() and 81) != 16 || !composer.skipping) {
                    Text(
                        "text", AyahCardDefaults.value, null, false, false, false, null, null, null,
                        24.0, null, null, composer, 805306422, 0, 3580
                    )
                } else composer.skipToGroupEnd()
            }
        }
    }

    companion object {

        @JvmField
        val NO_OP = AyahCardContent(3, 0)

        @JvmField
        val AYAH_CARD = AyahCardContent(3, 1)
    }
}
