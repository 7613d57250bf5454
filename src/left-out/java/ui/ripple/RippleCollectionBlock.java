/*
 * Coroutine block that takes a scope and gives n9.C_2.w three new tasks for the same
 * HorizontalOffsetCalculator, one call each in this order: start, update, observe. create builds a
 * fresh block with the new completion and stores the scope argument. invoke chains create and
 * invokeSuspend.
 */
package ui.ripple;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RippleCollectionBlock extends T8.i_2 implements b9.e_2 {
    public Object scope;
    public final HorizontalOffsetCalculator host;

    public RippleCollectionBlock(HorizontalOffsetCalculator horizontalOffsetCalculator, R8.d_2 completion) {
        super(2, completion);
        this.host = horizontalOffsetCalculator;
    }

    @Override
    public final R8.d_2 create(Object obj, R8.d_2 completion) {
        RippleCollectionBlock rippleCollectionBlock = new RippleCollectionBlock(this.host, completion);
        rippleCollectionBlock.scope = obj;
        return rippleCollectionBlock;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RippleCollectionBlock) create((n9.A_2) obj, (R8.d_2) obj2)).invokeSuspend(N8.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        q3.e_2.N(obj);
        n9.A_2 coroutineScope = (n9.A_2) this.scope;
        HorizontalOffsetCalculator horizontalOffsetCalculator = this.host;
        n9.C_2.w(coroutineScope, null, null, new CalculatorStartTask(horizontalOffsetCalculator, null), 3);
        n9.C_2.w(coroutineScope, null, null, new CalculatorUpdateTask(horizontalOffsetCalculator, null), 3);
        // The block's result is the value of the third call, the one made for
        // CalculatorObserveTask.
        return n9.C_2.w(coroutineScope, null, null, new CalculatorObserveTask(horizontalOffsetCalculator, null), 3);
    }
}
