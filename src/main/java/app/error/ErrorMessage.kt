package app.error

import app.helpers.AppUtils

class ErrorMessage(
    val message: String

) :
    AppUtils() {

    /**
     * Equality looks only at the message, matching the hash, which adds a constant to the message
     * hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorMessage) return false
        return message == other.message
    }

    // The reload flag is always set, so it adds a fixed 1 to the hash.
    override fun hashCode(): Int = message.hashCode() * 31 + 1

    override fun toString(): String = "Error(message=$message, canReload=true)"
}
