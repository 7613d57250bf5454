package prayertime.dto

@y9.d_2
data class RamadanDto(
    val message: String,
    val data: SyncData
) {
    /**
     * This convenience constructor sets message to "ok", which differs from the "" the
     * deserializer fills in when message is absent.
     */
    constructor(data: SyncData) : this("ok", data)

    companion object {
        // Shared instance wrapping a default SyncData.
        val EMPTY = RamadanDto(SyncData())
    }
}
