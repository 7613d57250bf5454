/*
 * Draws the ringtone drawable as an icon tinted with the theme's iconTint color. It is a
 * composable lambda that takes a Composer and a changed mask, and the shared instance is the one
 * that gets passed around.
 */
package prayeralarm

import androidx.compose.material3.i0_2
import kotlin.jvm.internal.Lambda
import resources.PainterResources
import runtime.Composer
import theme.AppTheme

class AlarmIconComposable(arity: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed mask reads 2 under 0xB, nothing has changed. If the composer can also
        // skip, the group is skipped and the icon from the last composition stays.
        if (changed and 0xB == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            i0_2.a(
                PainterResources.painterResource(R.drawable.ic_ringtone, composer, 0),
                null,
                null,
                AppTheme.colors(composer).iconTint,
                composer,
                56,
                4
            )
        }
    }

    companion object {
        @JvmField
        val instance = AlarmIconComposable(2)
    }
}
