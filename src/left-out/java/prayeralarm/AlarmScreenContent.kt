/*
 * Supplies two composable slot lambdas for the alarm screen, chosen by kind. Kind 0 builds colors
 * from the theme's background and primary text. It passes them to a screen-level layout call along
 * with two nested composable lambdas, one built from the state and one from content. Any other
 * kind shows a primary button that runs content, but only while onboarding with no prayer time
 * chosen. Both kinds skip their work when the changed mask reports no change and the composer can
 * skip.
 */
package prayeralarm

import alarmstate.AlarmState
import androidx.compose.foundation.layout.a_2
import androidx.compose.material3.X2_2
import androidx.compose.material3.q_2
import buttons.Buttons
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambdas
import resources.StringResources
import runtime.Composer
import app.ui.compose.ScreenSectionContent
import shared.StateContentLambda
import theme.AppTheme
import ui.ModifierCompanion

class AlarmScreenContent(
    private val state: AlarmState,
    private val content: () -> Unit,
    private val sCopy: Int,
    private val kind: Int
) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if (changed and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }
                val primaryText = AppTheme.colors(composer).primaryText
                val colors = X2_2.a(
                    AppTheme.colors(composer).background,
                    primaryText,
                    composer
                )

                q_2.b(
                    ComposableLambdas.composableLambda(-277779048, composer, StateContentLambda(state, 29)),
                    null,
                    ComposableLambdas.composableLambda(-963546666, composer, ScreenSectionContent(content, sCopy, 7)),
                    null,
                    0.0f,
                    null,
                    colors,
                    composer,
                    390,
                    186
                )
            }
            else -> {
                // This uses the same skip rule as kind 0, so an unchanged slot keeps whatever it
                // showed last time.
                if (changed and 0xB == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return
                }

                // The button shows only on the onboarding step with no prayer time chosen, and
                // otherwise this slot stays empty.
                if (state.isOnboarding && state.prayerTime == null) {
                    // content is the click action, so pressing the button runs the callback the
                    // caller passed in. Only the bits of sCopy under 0x70 are forwarded, merged
                    // with the fixed 0x30180.
                    Buttons.PrimaryButton(
                        StringResources.stringResource(composer, R.string.loading),
                        content,
                        a_2.m(
                            a_2.k(ModifierCompanion.INSTANCE, 16f, 0.0f, 2),
                            0.0f,
                            0.0f,
                            0.0f,
                            36f,
                            7
                        ),
                        false,
                        false,
                        true,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        sCopy and 0x70 or 0x30180,
                        0,
                        4056
                    )
                }
            }
        }
    }
}
