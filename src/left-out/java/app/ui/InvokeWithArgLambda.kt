/*
 * Binds a Model to a function so the pair can run later as a no-argument callback.
 */
package app.ui

import app.data.Model
import kotlin.jvm.internal.Lambda

internal class InvokeWithArgLambda(
    val function: (Model) -> Unit,
    val argument: Model,
    val kind: Int
) : Lambda<Unit>(0), () -> Unit {
    override operator fun invoke() = function(argument)
}
