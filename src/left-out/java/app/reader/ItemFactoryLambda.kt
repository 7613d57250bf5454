/*
 * Produces an OpenPage action from the entry's key. The view model's source lookup turns the key
 * into the route that the action carries. The cast requires a SourceEntry.
 */
package app.reader

import app.reader.model.OpenPage
import app.source.ReaderSource
import app.source.SourceEntry

class ItemFactoryLambda(
    private val presenter: ReaderViewModel,
    private val source: ReaderSource,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any {
        val resolvedSource = (source as SourceEntry).key
        val resolvedText = presenter.source(resolvedSource)
        return OpenPage(resolvedText)
    }
}
