/*
 * Supplies SQL text for Room shared statements, chosen by queryId. PrayerTimeDao uses codes 0 to 2
 * for its delete statements. Codes 3 to 21 and the default hold delete and update statements for
 * the SystemIdInfo, WorkProgress, workspec and worktag tables. createQuery only returns text, and
 * the SharedSQLiteStatement base compiles it and hands it out through acquire and release, after
 * which callers bind each ? from index 1 upward.
 */
package prayertime;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class StatementText extends SharedSQLiteStatement {
  public final int queryId;

  public StatementText(final RoomDatabase __db, final int queryId) {
    super(__db);
    this.queryId = queryId;
  }

  @Override
  public final String createQuery() {
    final String _query;
    // Any code outside 0 to 21, negative ones included, falls to the default worktag delete rather
    // than failing.
    switch (queryId) {
      case 0:
        _query = "DELETE FROM prayer_time";
        break;
      case 1:
        _query = "DELETE FROM country";
        break;
      case 2:
        // Has one placeholder, which RowCall fills with the country id.
        _query = "DELETE FROM region WHERE country_id =?";
        break;
      case 3:
        // Two placeholders, bound in order: the work spec id first, then the generation.
        _query = "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
        break;
      case 4:
        _query = "DELETE FROM SystemIdInfo where work_spec_id=?";
        break;
      case 5:
        _query = "DELETE from WorkProgress where work_spec_id=?";
        break;
      case 6:
        _query = "DELETE FROM WorkProgress";
        break;
      case 7:
        _query = "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
        break;
      case 8:
        // The override time is bound at index 1 and the id at index 2, following their order in
        // the text.
        _query = "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
        break;
      case 9:
        // The literal equals Long.MAX_VALUE. The update applies only when both the id and the
        // override generation bound at index 2 match.
        _query = "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
        break;
      case 10:
        _query = "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
        break;
      case 11:
        _query = "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
        break;
      case 12:
        // Deletes workspec rows in state 2, 3 or 5 only when no dependency row names them as
        // prerequisite of a work spec whose state is outside those three values.
        _query = "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
        break;
      case 13:
        _query = "UPDATE workspec SET generation=generation+1 WHERE id=?";
        break;
      case 14:
        _query = "UPDATE workspec SET stop_reason=? WHERE id=?";
        break;
      case 15:
        _query = "DELETE FROM workspec WHERE id=?";
        break;
      case 16:
        _query = "UPDATE workspec SET state=? WHERE id=?";
        break;
      case 17:
        // SQL evaluates every right-hand side against the row as it was before the update, so
        // stop_reason becomes 1 only when the old state was 1, otherwise -256, while state is set
        // to 5.
        _query = "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
        break;
      case 18:
        _query = "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
        break;
      case 19:
        _query = "UPDATE workspec SET output=? WHERE id=?";
        break;
      case 20:
        _query = "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
        break;
      case 21:
        _query = "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
        break;
      default:
        _query = "DELETE FROM worktag WHERE work_spec_id=?";
        break;
    }
    return _query;
  }
}
