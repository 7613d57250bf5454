/*
 * InfoScreen fills NoteScreen, the shared onboarding frame, with its three string resources and
 * its continue callback. ExtrasScreen uses the same frame. NoteScreen stacks the title, the note
 * and one button in a padded column centred on the screen, and calls onClick when the button is
 * pressed.
 */
package app.info

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import ru.pelranex.renrovio_app.R
import theme.bodyText

/** The step after the start language (ComposableDestinations kind 7): a note and [onContinue]. */
@Composable
fun InfoScreen(onContinue: () -> Unit) =
    NoteScreen(R.string.info_title, R.string.info_language_set, R.string.destination_continue, onContinue)

/** A title, a note under it and one button, centred: the frame of the onboarding steps. */
@Composable
fun NoteScreen(@StringRes title: Int, @StringRes note: Int, @StringRes button: Int, onClick: () -> Unit) {
    // The padding comes after fillMaxSize, so the content stays 24dp inside the screen edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = stringResource(title), style = bodyText, color = AppTheme.colors.primaryText)
        // The vertical padding spaces the note 16dp from the title above and the button below.
        Text(
            text = stringResource(note),
            style = bodyText,
            color = AppTheme.colors.primaryText,
            modifier = Modifier.padding(vertical = 16.dp),
        )
        // The button label uses the button's default text style, not bodyText.
        Button(onClick = onClick) { Text(stringResource(button)) }
    }
}
