/*
 * An AyahEvent holding a message string; equals and hashCode compare the string's content, so two
 * events with the same text are equal.
 */
package ayah

class ShowMessageEvent constructor(message: String) : AyahEvent() {

    val message: String

    init {
        this.message = message
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShowMessageEvent) {
            return false
        }
        if (message != other.message) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result: Int
        result  = message.hashCode()
        return result
    }

    override fun toString(): String {
        // ShowMessageAction yields identical text, so logs cannot tell the two apart.
        return "ShowMessage(message=$message)"
    }

}
