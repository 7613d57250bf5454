package app.ayah.ui

import android.content.Intent
import contract.AyahState
import dc.AyahItem

/**
 * The shared text of an ayah: "sura:ayah", then each text the visibility settings show. A hidden
 * text keeps its place as an empty line.
 */
fun ayahShareText(state: AyahState, item: AyahItem): String {
    // Always four parts joined by blank lines, so a hidden text still adds its separators at the
    // end or between the shown texts.
    val visibility = state.textVisibility
    return listOf(
        "${state.suraName}:${item.ayahNumber}",
        if (visibility.showArabText) item.textArab else "",
        if (visibility.showTranscript) item.textTranscript else "",
        if (visibility.showTranslateText) item.textTranslate else "",
    ).joinToString("\n\n")
}

/** The chooser that sends [text] as plain text. */
fun ayahShareIntent(text: String): Intent = Intent.createChooser(
    Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
    null,
)
