/*
 * Dispatches one composable call per kind, forwarding palette and flags. Kind 0 reads colors from
 * the composer and calls k0_2.a with shifted flags, returning early when nothing changed and the
 * composer is skipping. Kinds 1 and 2 pass the flags with bit 0 set to p_2.c and i_2.b.
 */
package ui.composables

import androidx.compose.foundation.lazy.layout.p_2
import androidx.compose.material3.C1_2
import androidx.compose.material3.E1_2
import androidx.compose.material3.i_2
import androidx.compose.material3.k0_2
import content.LazyItemProvider
import app.functions.TwoArgFunction
import kotlin.jvm.internal.Lambda
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerImpl

class ContentLambda @JvmOverloads constructor(
    val palette: LazyItemProvider,
    val flags: Int,
    val kind: Int = 2,
) : Lambda<Any?>(2), TwoArgFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Masking with 11 keeps bits 0, 1 and 3; only a result of exactly 2 allows
                // skipping, and any other value always runs the call.
                val skipBits = changed and 11
                if (skipBits == 2) {
                    val composerImpl = composer as ComposerImpl
                    if (composerImpl.isSkipping()) {
                        composerImpl.skipToGroupEnd()
                        return Unit
                    }
                }
                val colors = (composer as ComposerImpl).consume(E1_2.a) as C1_2
                k0_2.a(
                    null,
                    colors,
                    null,
                    palette,
                    composer,
                    flags shl 6 and 7168,
                )
                return Unit
            }

            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                p_2.c(palette, composer, ComposeRuntime.updateChangedFlags(flags or 1))
                return Unit
            }

            else -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // OR with 1 forces bit 0 on, so flags 4 becomes 5 while 5 stays 5.
                val updatedFlags = ComposeRuntime.updateChangedFlags(flags or 1)
                i_2.b(palette, composer, updatedFlags)
                return Unit
            }
        }
    }
}
