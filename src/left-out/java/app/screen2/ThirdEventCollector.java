/*
 * Two-argument coroutine lambda that handles one Result for a ScreenModel. Unlike the other
 * collectors, a Failure pushes the shared CloseEvent as a state update instead of posting an
 * action. A Success applies a StateUpdater tagged 12. create copies the sink and stores the
 * result, and invoke runs it synchronously and returns unit. Other result types change nothing.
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

public final class ThirdEventCollector extends i_2 implements e_2 {
    public final ScreenModel sink;
    public Object event;

    public ThirdEventCollector(ScreenModel screenModel, d_2 continuation) {
        super(2, continuation);
        this.sink = screenModel;
    }

    @Override
    public final d_2 create(Object obj, d_2 continuation) {
        ThirdEventCollector thirdEventCollector = new ThirdEventCollector(this.sink, continuation);
        // A fresh instance per call keeps each incoming result separate from earlier invocations.
        thirdEventCollector.event = obj;
        return thirdEventCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ThirdEventCollector thirdEventCollector = (ThirdEventCollector) create((Result) obj, (d_2) obj2);
        y_2 unit = y_2.a;
        thirdEventCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        q3.e_2.N(obj);
        Object obj2 = this.event;
        ScreenModel screenModel = this.sink;
        if (obj2 instanceof Failure) {
            screenModel.update(CloseEvent.INSTANCE);
        } else if (obj2 instanceof Success) {
            screenModel.update(new StateUpdater((Result) obj2, 12));
        }
        return y_2.a;
    }
}
