package model

import dc.SuraInfo

/**
 * A sura of the downloads list: [isSelected] when it is chosen for download, [storedCount] its stored ayah
 * audio files.
 */
data class PageItem(val info: SuraInfo, val isSelected: Boolean, val storedCount: Int)
