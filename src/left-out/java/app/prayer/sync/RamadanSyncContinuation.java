/*
 * Holds the resume state for RamadanDataSyncWorker.doWork. invokeSuspend stores the value it is
 * resumed with in result, sets the sign bit of label, and calls doWork again with this same
 * object, so doWork can read both fields.
 */
package app.prayer.sync;

import ru.pelranex.features.prayer_time.presentation.workManager.RamadanDataSyncWorker;

public final class RamadanSyncContinuation extends T8.c_2 {
    public Object result;
    public int label;
    public final RamadanDataSyncWorker worker;

    public RamadanSyncContinuation(RamadanDataSyncWorker ramadanDataSyncWorker, T8.c_2 completion) {
        super(completion);
        this.worker = ramadanDataSyncWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
