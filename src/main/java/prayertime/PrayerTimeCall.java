/*
 * Callable that empties either the prayer_time or the country table. It takes one of the DAO's
 * shared delete statements, runs it inside a transaction and hands it back.
 */
package prayertime;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class PrayerTimeCall implements Callable<Unit> {
  public final int arg;

  public final PrayerTimeDao owner;

  public PrayerTimeCall(final PrayerTimeDao owner, final int arg) {
    super();
    this.arg = arg;
    this.owner = owner;
  }

  @Override
  public final Unit call() {
    // 0 clears prayer times. Any other value clears countries, which is what deleteCountries
    // passes as 1.
    switch (arg) {
    case 0:
      // The statement is acquired before the transaction begins and released in the outer finally,
      // so it returns to the shared statement even when the delete or the commit fails.
      final SupportSQLiteStatement _stmt = owner.__preparedStmtOfDeletePrayerTime.acquire();
      try {
        owner.__db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Reached only if executeUpdateDelete returned normally. Otherwise endTransaction runs
          // without the success mark and the delete is rolled back.
          owner.__db.setTransactionSuccessful();
        } finally {
          owner.__db.endTransaction();
        }
      } finally {
        owner.__preparedStmtOfDeletePrayerTime.release(_stmt);
      }
      return Unit.INSTANCE;
    default:
      // Same acquire, transaction and release nesting as above, using the statement whose text is
      // DELETE FROM country.
      final SupportSQLiteStatement _stmt_1 = owner.__preparedStmtOfDeleteCountries.acquire();
      try {
        owner.__db.beginTransaction();
        try {
          _stmt_1.executeUpdateDelete();
          owner.__db.setTransactionSuccessful();
        } finally {
          owner.__db.endTransaction();
        }
      } finally {
        owner.__preparedStmtOfDeleteCountries.release(_stmt_1);
      }
      return Unit.INSTANCE;
    }
  }
}
