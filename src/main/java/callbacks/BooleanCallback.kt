/*
 * A single-method interface taking a Boolean, which a lambda can implement.
 */
package callbacks

fun interface BooleanCallback {
    fun invoke(value: Boolean)
}
