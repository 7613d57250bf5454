package ui.ripple;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Coroutine body that hands one CalculatorRunTask for host to the scope it was created with.
 */
public final class RippleLaunchBlock extends T8.i_2 implements b9.e_2 {
    public Object scope;
    public final HorizontalOffsetCalculator host;

    public RippleLaunchBlock(HorizontalOffsetCalculator horizontalOffsetCalculator, R8.d_2 completion) {
        super(2, completion);
        this.host = horizontalOffsetCalculator;
    }

    @Override
    public final R8.d_2 create(Object obj, R8.d_2 completion) {
        RippleLaunchBlock rippleLaunchBlock = new RippleLaunchBlock(this.host, completion);
        // The scope is kept so that invokeSuspend can start the task in it.
        rippleLaunchBlock.scope = obj;
        return rippleLaunchBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RippleLaunchBlock) create((n9.A_2) obj, (R8.d_2) obj2)).invokeSuspend(N8.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        q3.e_2.N(obj);
        // Returns whatever starting the task yields.
        return n9.C_2.w((n9.A_2) this.scope, null, null, new CalculatorRunTask(this.host, null), 3);
    }
}
