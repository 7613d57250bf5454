/*
 * Resume frame for PrayerTimeRepository.refreshRegion that can keep a repository in L$0. When
 * resumed, it stores the incoming value in result and sets the top bit of state. It then calls
 * refreshRegion on the operator with 0 and this frame.
 */
package app.flow.operators;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SuspendingCollectorB extends ContinuationImpl {
    public PrayerTimeRepository L$0;
    public final PrayerTimeRepository operator;
    public Object result;
    public int state;

    public SuspendingCollectorB(PrayerTimeRepository prayerTimeRepository, Continuation continuation) {
        super(continuation);
        this.operator = prayerTimeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.operator.refreshRegion(0, this);
    }
}
