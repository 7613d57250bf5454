/*
 * Two-argument coroutine lambda that handles one Result for a ScreenModel, like its sibling
 * collectors. create copies the sink into a fresh instance and stores the result. invoke runs
 * invokeSuspend at once and returns unit without suspending. A Failure posts a ScreenAction tagged
 * 2, and a Success applies a StateUpdater tagged 11. Other result types cause no change.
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

public final class SecondEventCollector extends i_2 implements e_2 {
    public final ScreenModel sink;
    public Object event;

    public SecondEventCollector(ScreenModel screenModel, d_2 continuation) {
        super(2, continuation);
        this.sink = screenModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        SecondEventCollector secondEventCollector = new SecondEventCollector(this.sink, continuation);
        // The result is stored per instance, so every invocation handles its own event
        // independently of earlier ones.
        secondEventCollector.event = obj;
        return secondEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SecondEventCollector secondEventCollector = (SecondEventCollector) create((Result) obj, (d_2) obj2);
        y_2 unit = y_2.a;
        secondEventCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        q3.e_2.N(obj);
        Object obj2 = this.event;
        ScreenModel screenModel = this.sink;
        // Only Failure and Success are acted on, and the two branches are exclusive.
        if (obj2 instanceof Failure) {
            screenModel.post(new ScreenAction(screenModel, (Result) obj2, 2));
        } else if (obj2 instanceof Success) {
            screenModel.update(new StateUpdater((Result) obj2, 11));
        }
        return y_2.a;
    }
}
