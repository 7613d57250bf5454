package app.error2

import coroutines.ScopeRunner
import coroutines.WorkScope
import cursor.ProcessingBlock
import cursor.ProcessingController

/** Effect body that runs the controller's work inside a child scope. */
fun ProcessingCoroutine(controller: ProcessingController): suspend WorkScope.() -> Unit = {
    ScopeRunner.runScoped(ProcessingBlock(controller, null))
}
