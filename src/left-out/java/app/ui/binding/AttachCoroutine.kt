/*
 * Suspending extension that attaches the renderer by delegating to performAttach.
 */
package app.ui.binding

suspend fun TextFieldRenderer.attach() {
    this.performAttach()
}
