/*
 * Suspending extension that detaches the renderer by delegating to performDetach.
 */
package app.ui.binding

suspend fun TextFieldRenderer.detach() {
    this.performDetach()
}
