/*
 * Suspend lambda that reacts to a Result by updating the owning LocationViewModel. invoke builds a
 * fresh copy holding the Result as item and runs invokeSuspend on it at once with Unit, which
 * returns Unit without suspending. A Failure applies StateReducer.clearSelection and then emits an
 * EventFactory built from the view model, the result and 1. A Success applies a StateUpdater built
 * from the result and 7, and any other Result changes nothing.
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

public final class DisconnectHandler extends SuspendLambda implements TwoArgFunction {
    public Object item;
    public final LocationViewModel owner;

    public DisconnectHandler(LocationViewModel eventViewModel, Continuation continuation) {
        super(2, continuation);
        this.owner = eventViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each run gets its own instance, so one run's Result is not seen by another.
        DisconnectHandler disconnectHandler = new DisconnectHandler(this.owner, continuation);
        disconnectHandler.item = obj;
        return disconnectHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to Result here, so a value of another type fails before any state
        // changes.
        return ((DisconnectHandler) create((Result) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultsKt.throwOnFailure(obj);
        Result result = (Result) this.item;
        boolean isFailure = result instanceof Failure;
        LocationViewModel eventViewModel = this.owner;
        if (isFailure) {
            eventViewModel.updateState(StateReducer.clearSelection);
            eventViewModel.emitEvent(new EventFactory(eventViewModel, result, 1));
        } else if (result instanceof Success) {
            eventViewModel.updateState(new StateUpdater(result, 7));
        }
        return Unit.a;
    }
}
