/*
 * Resume frame for PrayerTimeRepository.saveRegion. On resumption it records the resume value in
 * result and sets the top bit of state. It then re-enters saveRegion on the owner with null and
 * this frame.
 */
package app.flow.operators;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class SuspendingCollectorR extends ContinuationImpl {
    public final PrayerTimeRepository owner;
    public Object result;
    public int state;

    public SuspendingCollectorR(PrayerTimeRepository prayerTimeRepository, Continuation continuation) {
        super(continuation);
        this.owner = prayerTimeRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.saveRegion(null, this);
    }
}
