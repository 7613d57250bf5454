/*
 * Holds one status value, and equality, hashing and text output all depend only on status.value,
 * so two holders with equal values count as equal.
 */
package app.div

class ContextMenuState {
    val status = M.d_2.L(MenuStatus, M.T_2.g)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        return other is ContextMenuState && other.status.value == status.value
    }

    override fun hashCode(): Int {
        return status.value.hashCode()
    }

    override fun toString(): String {
        return "ContextMenuState(status=${status.value})"
    }
}
