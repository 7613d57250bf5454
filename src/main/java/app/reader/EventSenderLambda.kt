/*
 * Sends BackClicked to the view model each time it is invoked, whatever its kind.
 */
package app.reader

import app.reader.model.BackClicked

class EventSenderLambda(private val presenter: ReaderViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        presenter.send(BackClicked)
    }
}
