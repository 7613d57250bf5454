package app.sura

import kotlinx.serialization.Serializable

/**
 * The downloads screen's navigation route: the sura to scroll to; a missing suraId is 1. (Kotlin
 * form of the left-out DownloadSura.java, whose plugin-generated serializer classes are missing.)
 */
@Serializable
data class DownloadSura(val suraId: Int = 1)
