/*
 * Function passed to Room's withTransaction. It is invoked with the transaction's continuation and
 * forwards the owning DAO and items to one of three ListUpdates routines, chosen by arg.
 */
package prayertime;

import kotlin.coroutines.Continuation;
import transactions.ListUpdates;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class MappedCall implements Function1<Object, Object> {
  public final int arg;

  public final PrayerTimeDao owner;

  public final List items;

  public MappedCall(final PrayerTimeDao owner, final List items, final int arg) {
    super();
    this.arg = arg;
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final Object invoke(final Object obj) {
    final Continuation continuation = (Continuation) obj;
    // 0 runs updateList and 1 refreshList. Any other value runs syncList, which is what
    // replaceRegions passes as 2.
    switch (arg) {
    case 0:
      return ListUpdates.updateList(owner, items, continuation);
    case 1:
      return ListUpdates.refreshList(owner, items, continuation);
    default:
      return ListUpdates.syncList(owner, items, continuation);
    }
  }
}
