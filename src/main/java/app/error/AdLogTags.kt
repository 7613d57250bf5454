/*
 * Holds one compile-time tag constant, inlined wherever it is read.
 */
package app.error

object AdLogTags {
    const val TAG = "Ads"
}
