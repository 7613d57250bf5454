/*
 * Suspend lambda that maps a Result onto the owning LocationViewModel. invoke builds a fresh copy
 * holding the Result as item and runs invokeSuspend on it at once with Unit, returning Unit
 * without suspending. On Failure it applies StateReducer.showEmpty and then emits an EventFactory
 * built from the view model, the result and 2. On Success it applies a StateUpdater built from the
 * result and 8, and any other Result is ignored.
 */
package prayer.ui;

import app.functions.TwoArgFunction;
import app.render.ResultsKt;
import app.screen.StateUpdater;
import core.Unit;
import coroutines.Continuation;
import outcome.Failure;
import outcome.Result;
import outcome.Success;
import suspending.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ErrorHandler extends SuspendLambda implements TwoArgFunction {
    public Object item;
    public final LocationViewModel owner;

    public ErrorHandler(LocationViewModel eventViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = eventViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per call keeps each run's Result separate.
        ErrorHandler errorHandler = new ErrorHandler(this.owner, continuation);
        errorHandler.item = obj;
        return errorHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to Result here, so a value of another type fails before any state
        // changes.
        return ((ErrorHandler) create((Result) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultsKt.throwOnFailure(obj);
        Result result = (Result) this.item;
        boolean isFailure = result instanceof Failure;
        LocationViewModel eventViewModel = this.owner;
        if (isFailure) {
            eventViewModel.updateState(StateReducer.showEmpty);
            eventViewModel.emitEvent(new EventFactory(eventViewModel, result, 2));
        } else if (result instanceof Success) {
            eventViewModel.updateState(new StateUpdater(result, 8));
        }
        return Unit.a;
    }
}
