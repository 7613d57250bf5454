/*
 * Two-argument suspend lambda that, when invoked, copies itself with a new continuation and runs
 * ImageEngine's decode step. The Ref holders let it read the fetch result, components and options
 * as they stand when it runs, not when it was built. label drives a two-step state machine: step 0
 * starts decode and may suspend, and step 1 returns the decode result after a resume.
 */
package image.execute

import concurrency.CoroutineScopeRef
import coroutines.Continuation
import fetch.FetchResult
import app.functions.TwoArgFunction
import images.Components
import images.EventListener
import kotlin.jvm.internal.Ref
import lang.Unit
import request.ImageRequest
import request.Options
import results.ResultsKt
import suspending.SuspendLambda

/**
 * Arity 2 is passed to SuspendLambda to match invoke(p1, p2).
 */
class ExecuteSuspendLambda(
    val engine: ImageEngine,
    val varargs: Ref.ObjectRef<Any?>,
    val components: Ref.ObjectRef<Any?>,
    val adapter: ImageRequest,
    val data: Any?,
    val arrayOf: Ref.ObjectRef<Any?>,
    val doubleQuotes: EventListener,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), TwoArgFunction {

    public var label = 0

    /**
     * Each invoke builds a fresh instance through create, so label starts at 0, and then runs it
     * with Unit as the input.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScopeRef?, p2 as Continuation<*>) as ExecuteSuspendLambda)
            .invokeSuspend(Unit.INSTANCE)
    }

    /**
     * The scope argument is not used; only the captured values and the new completion carry over.
     */
    public override fun create(value: Any?, completion: Continuation<*>): Continuation<*> {
        return ExecuteSuspendLambda(
            engine, varargs,
            components, adapter, data,
            arrayOf, doubleQuotes, completion as Continuation<Any?>
        )
    }

    public override fun invokeSuspend(o: Any?): Any? {
        return when (label) {
            0 -> {
                // Rethrows if the incoming value is a failure.
                ResultsKt.throwOnFailure(o)
                val value: FetchResult? = varargs.element as FetchResult?
                val style: Components? = components.element as Components?
                val option: Options? = arrayOf.element as Options?
                label = 1
                // label is advanced before the call, so a resume after suspension enters step 1.
                // If decode returns without suspending, its value is returned here directly.
                return ImageEngine.decode(
                    engine, value, style, adapter, data, option,
                    doubleQuotes, this
                )
            }
            1 -> {
                // On resume, o holds the decode result, or a failure that is rethrown.
                ResultsKt.throwOnFailure(o)
                o
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

}
