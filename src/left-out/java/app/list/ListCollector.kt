/*
 * Collects the flow from source.b() with a collector that K.g_2 builds from the number 13, a new
 * empty list and target.
 */
package app.list

import M.Z_2
import kotlinx.coroutines.CoroutineScope
import app.list.j

class ListCollector(
    private val source: j,
    private val target: Z_2,
) {
    suspend fun collect(scope: CoroutineScope) {
        val items = ArrayList<Any>()
        source.b().collect(
            K.g_2(13, items, target),
        )
    }
}
