/*
 * Suspend lambda that handles a Result for the owning LocationViewModel, carrying a KeyRef source
 * alongside it. invoke makes a fresh copy holding the Result as item and runs invokeSuspend on it
 * at once with Unit, returning Unit without suspending. On Failure it applies
 * StateReducer.showDialog and emits an EventFactory built from the view model, the result and 3.
 * On Success it applies StateReducer.resetState and then emits a DispatchTask built from the
 * source and 16; other Results change nothing.
 */
package prayer.ui;

import app.functions.TwoArgFunction;
import app.render.ResultsKt;
import core.Unit;
import coroutines.Continuation;
import keys.KeyRef;
import outcome.Failure;
import outcome.Result;
import outcome.Success;
import suspending.SuspendLambda;
import tasks.DispatchTask;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ReleaseHandler extends SuspendLambda implements TwoArgFunction {
    public Object item;
    public final LocationViewModel owner;
    public final KeyRef source;

    public ReleaseHandler(LocationViewModel eventViewModel, KeyRef keyRef, Continuation continuation) {
        super(2, continuation);
        this.owner = eventViewModel;
        this.source = keyRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The source is passed to the copy, because the copy that runs needs it to build the
        // DispatchTask on success.
        ReleaseHandler releaseHandler = new ReleaseHandler(this.owner, this.source, continuation);
        releaseHandler.item = obj;
        return releaseHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReleaseHandler) create((Result) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultsKt.throwOnFailure(obj);
        Result result = (Result) this.item;
        boolean isFailure = result instanceof Failure;
        LocationViewModel eventViewModel = this.owner;
        if (isFailure) {
            eventViewModel.updateState(StateReducer.showDialog);
            eventViewModel.emitEvent(new EventFactory(eventViewModel, result, 3));
        } else if (result instanceof Success) {
            eventViewModel.updateState(StateReducer.resetState);
            // Only the success path uses source; failures never touch it.
            eventViewModel.emitEvent(new DispatchTask(this.source, 16));
        }
        return Unit.a;
    }
}
