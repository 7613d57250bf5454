/*
 * Suspension state for a ListUpdates.refreshList call: it keeps the resumed result, a label, the
 * owning DAO and the item list across suspensions.
 */
package prayertime;

import continuations.ContinuationBase;
import coroutines.Continuation;
import transactions.ListUpdates;

import java.util.List;

public final class SuspendSecond extends ContinuationBase {
  public Object result;

  public int label;

  public PrayerTimeDao owner;

  public List items;

  public SuspendSecond(final Continuation p0) {
    super(p0);
  }

  @Override
  public final Object invokeSuspend(final Object p0) {
    this.result = p0;
    // Sets the top bit of the label and leaves the lower bits as they were before re-entering
    // refreshList.
    this.label |= (int) Integer.MIN_VALUE;
    // Passes null for owner and items and this object as the continuation.
    return ListUpdates.refreshList(null, null, this);
  }
}
