/*
 * Emits the event to the sink, then disposes onComplete, if present, after emit returns.
 */
package app.ui.binding

import app.coroutines.Disposable
import app.list.EventSink
import app.list.SinkEvent

suspend fun EventSink.emitAction(event: SinkEvent, onComplete: Disposable?) {
    this.emit(event)
    onComplete?.dispose()
}
