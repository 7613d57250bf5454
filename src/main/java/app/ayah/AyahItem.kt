package app.ayah

/** The favourites screen's name for the reader's ayah item. */
typealias AyahItem = dc.AyahItem
