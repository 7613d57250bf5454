package model

import dc.SuraInfo

/**
 * A sura of the downloads list: [changed] when it is chosen for download, [count] its stored ayah
 * audio files.
 */
data class PageItem(val info: SuraInfo, val changed: Boolean, val count: Int)
