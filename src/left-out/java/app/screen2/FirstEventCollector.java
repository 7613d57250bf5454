/*
 * Two-argument coroutine lambda that reacts to one Result for a ScreenModel. create makes a fresh
 * instance that shares the sink and stores the incoming result in event. invoke runs invokeSuspend
 * right away on that instance and always returns unit, so it never suspends. A Failure posts a
 * ScreenAction tagged 1, and a Success updates state through a StateUpdater tagged 10. Results of
 * any other type are ignored.
 */
package app.screen2;

import N8.y_2;

import R8.d_2;

import T8.i_2;

import app.result.Failure;
import app.result.Result;
import app.result.Success;

import app.screen.StateUpdater;

import app.functions.e_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FirstEventCollector extends i_2 implements e_2 {
    public final ScreenModel sink;
    public Object event;

    public FirstEventCollector(ScreenModel screenModel, d_2 continuation) {
        super(2, continuation);
        this.sink = screenModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        FirstEventCollector firstEventCollector = new FirstEventCollector(this.sink, continuation);
        // Each call works on its own copy, so concurrent results never overwrite each other's
        // event.
        firstEventCollector.event = obj;
        return firstEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FirstEventCollector firstEventCollector = (FirstEventCollector) create((Result) obj, (d_2) obj2);
        y_2 unit = y_2.a;
        firstEventCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        q3.e_2.N(obj);
        Object obj2 = this.event;
        ScreenModel screenModel = this.sink;
        // Failure is checked first; the two branches are exclusive, and only the matching one
        // touches the model.
        if (obj2 instanceof Failure) {
            screenModel.post(new ScreenAction(screenModel, (Result) obj2, 1));
        } else if (obj2 instanceof Success) {
            screenModel.update(new StateUpdater((Result) obj2, 10));
        }
        return y_2.a;
    }
}
