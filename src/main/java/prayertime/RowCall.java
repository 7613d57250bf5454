/*
 * Callable that deletes the regions of one country. It binds countryId into the DAO's shared
 * region delete statement, runs it inside a transaction and releases the statement afterwards.
 */
package prayertime;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class RowCall implements Callable<Unit> {
  public final PrayerTimeDao owner;

  public final int countryId;

  public RowCall(final PrayerTimeDao owner, final int countryId) {
    super();
    this.owner = owner;
    this.countryId = countryId;
  }

  @Override
  public final Unit call() {
    final SupportSQLiteStatement _stmt = owner.__preparedStmtOfDeleteRegions.acquire();
    // Placeholders are numbered from 1, and the region delete text has just one.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, countryId);
    try {
      owner.__db.beginTransaction();
      try {
        // Only rows whose country_id equals the bound value are removed. A country with no regions
        // deletes nothing and still commits.
        _stmt.executeUpdateDelete();
        owner.__db.setTransactionSuccessful();
      } finally {
        owner.__db.endTransaction();
      }
    } finally {
      // Runs whether or not the delete succeeded, handing the statement back so the next
      // deleteRegions can reuse it.
      owner.__preparedStmtOfDeleteRegions.release(_stmt);
    }
    return Unit.INSTANCE;
  }
}
