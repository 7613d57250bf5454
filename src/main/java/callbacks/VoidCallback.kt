/*
 * A single-method interface with no arguments and no result, which a lambda can implement.
 */
package callbacks

fun interface VoidCallback {
    fun invoke()
}
