/*
 * Map key that counts two keys as equal only when both their theme and their resource id match.
 */
package app.imagecache

import android.content.res.Resources

class ThemedResourceKey(
    val id: Int,
    val theme: Resources.Theme,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ThemedResourceKey) {
            return false
        }
        if (theme != other.theme) {
            return false
        }
        return id == other.id
    }

    /**
     * The hash mixes the same two fields that equals checks, so equal keys always hash alike. For
     * example, a theme hash of 7 and an id of 2 give 219.
     */
    override fun hashCode(): Int = theme.hashCode() * 31 + id.hashCode()

    override fun toString(): String = "Key(theme=$theme, id=$id)"
}
