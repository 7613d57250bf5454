/*
 * Runs, as a two-argument suspend block, one call to FlowCollectors.collectLatest on a BlockFlow
 * built over the view model's repository source, with a CollectLatestAction bound to the same view
 * model. invoke makes a fresh copy through create and runs invokeSuspend, where label picks the
 * step: 0 sets up the flow and makes the call, 1 only rethrows a failure on resume, and any other
 * value throws IllegalStateException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.compose

import data.ValueFlowLambda
import data.ValueSource
import flows.FlowCollectors
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import producers.BlockFlow

class CollectCoroutine(
    val presenter: ScreenViewModel,
    presenter3: Continuation<Any?>?,
) : SuspendLambda(2, presenter3), Function2<Any?, Any?, Any?> {
    var label: Int = 0

    override fun create(
        claims: Any?,
        map: Continuation<*>,
    ): Continuation<Unit> {
        return CollectCoroutine(presenter, map as Continuation<Any?>)
    }

    override fun invoke(
        claims: Any?,
        map: Any?,
    ): Any? {
        return (create(claims as CoroutineScope, map as Continuation<*>) as CollectCoroutine)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(claims: Result<Any?>): Any? {
        val collector = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                claims.getOrThrow()
                val viewModel = presenter
                val source = viewModel.repository.source as ValueSource
                val collection = BlockFlow(ValueFlowLambda(source, null))
                val states = CollectLatestAction(viewModel, null)
                // Set before the call so that, when this object is resumed after a suspension,
                // invokeSuspend enters branch 1.
                label = 1
                if (FlowCollectors.collectLatest(collection, states, this) === collector) {
                    return collector
                }
            }

            1 -> claims.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
