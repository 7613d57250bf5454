package app.sura

import kotlinx.serialization.Serializable

/**
 * The reader's navigation route: the sura to open and the ayah to show first. (Kotlin form of the
 * left-out SingleSura.java, whose plugin-generated serializer classes are missing.)
 */
@Serializable
data class SingleSura(val suraId: Int, val ayahId: Int)
