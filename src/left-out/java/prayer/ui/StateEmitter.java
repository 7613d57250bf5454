/*
 * Suspend lambda that pushes a Result into the owning LocationViewModel. invoke makes a fresh copy
 * holding the Result as item and runs invokeSuspend on it at once with Unit, returning Unit
 * without suspending. A Success applies a StateUpdater built from the result and 6. A Failure
 * never changes state, and emits an EventFactory built from the view model, the result and 0 only
 * when its error is not a ResultErrors.
 */
package prayer.ui;

import app.functions.TwoArgFunction;
import app.render.ResultsKt;
import app.screen.StateUpdater;
import core.Unit;
import coroutines.Continuation;
import outcome.Failure;
import outcome.Result;
import outcome.ResultErrors;
import outcome.Success;
import suspending.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class StateEmitter extends SuspendLambda implements TwoArgFunction {
    public Object item;
    public final LocationViewModel owner;

    public StateEmitter(LocationViewModel eventViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = eventViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call gets its own instance, so item is not shared between runs.
        StateEmitter stateEmitter = new StateEmitter(this.owner, continuation);
        stateEmitter.item = obj;
        return stateEmitter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateEmitter) create((Result) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultsKt.throwOnFailure(obj);
        Result result = (Result) this.item;
        boolean isFailure = result instanceof Failure;
        LocationViewModel eventViewModel = this.owner;
        if (isFailure) {
            // A Failure whose error is a ResultErrors produces neither an event nor a state
            // change.
            if (!(((Failure) result).error instanceof ResultErrors)) {
                eventViewModel.emitEvent(new EventFactory(eventViewModel, result, 0));
            }
        } else if (result instanceof Success) {
            eventViewModel.updateState(new StateUpdater(result, 6));
        }
        return Unit.a;
    }
}
