/*
 * An AyahAction holding a message string; equality and hashing compare the string's content.
 */
package ayah

class ShowMessageAction constructor(message: String) : AyahAction() {

    val message: String

    init {
        this.message = message
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShowMessageAction) {
            return false
        }
        if (message != other.message) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        // ShowMessageEvent prints identical text; only the type check in equals distinguishes
        // them.
        return "ShowMessage(message=$message)"
    }

}
