/*
 * Reads rows for PrayerTimeDao's observe flows and turns them into entities. The when code chooses
 * the mapping: 0 builds a list of prayer times, 1 a list of countries, 2 a list of regions, and
 * any other value a single region or null. Each call runs the owner's already-bound query on the
 * owner's database, looks up column positions by name, walks the cursor and closes it in a
 * finally. The query is released only in finalize, so the same object can serve every rerun of its
 * flow.
 */
package prayertime;

import androidx.room.util.CursorUtil;

import prayertimes.CountryEntity;
import prayertimes.PrayerTimeEntity;
import prayertimes.RegionEntity;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;


import android.database.Cursor;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class QueryCall implements Callable<Object> {
  /**
   * Mapping code set by PrayerTimeDao. Only 0, 1 and 2 have their own branches, and every other
   * value, including the 3 that observeRegion passes, reads one region.
   */
  public final int when;

  public final PrayerTimeDao owner;

  /**
   * Arguments are bound by the DAO before construction. The query is reused on every call and
   * released only in finalize.
   */
  public final RoomSQLiteQuery query;

  public QueryCall(final PrayerTimeDao owner, final RoomSQLiteQuery query, final int when) {
    super();
    this.when = when;
    this.owner = owner;
    this.query = query;
  }

  @Override
  public final Object call() {
    switch (when) {
      case 0:
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(owner.__db, query, false, null);
        try {
          // Positions are resolved once, by name, before the loop. A missing column throws here,
          // before any row is read, so a schema mismatch fails at the start instead of partway
          // through.
          final int _cursorIndexOfRegionId = CursorUtil.getColumnIndexOrThrow(_cursor, "region_id");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFajrStart = CursorUtil.getColumnIndexOrThrow(_cursor, "fajr_start");
          final int _cursorIndexOfFajrEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "fajr_end");
          final int _cursorIndexOfZuhrStart = CursorUtil.getColumnIndexOrThrow(_cursor, "zuhr_start");
          final int _cursorIndexOfZuhrEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "zuhr_end");
          final int _cursorIndexOfAsrStart = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_start");
          final int _cursorIndexOfAsrEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_end");
          final int _cursorIndexOfMaghribStart = CursorUtil.getColumnIndexOrThrow(_cursor, "maghrib_start");
          final int _cursorIndexOfMaghribEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "maghrib_end");
          final int _cursorIndexOfIshaStart = CursorUtil.getColumnIndexOrThrow(_cursor, "isha_start");
          final int _cursorIndexOfIshaEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "isha_end");
          // Presized to the row count. A query with no rows gives an empty list, never null.
          final List<PrayerTimeEntity>  _result = new ArrayList<PrayerTimeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PrayerTimeEntity _item;
            final int _tmpRegionId;
            // region_id and version are read without any null check, straight into ints.
            _tmpRegionId = _cursor.getInt(_cursorIndexOfRegionId);
            final int _tmpVersion;
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
            final LocalDate _tmpDate;
            final String _tmp;
            // The date column is read as text. SQL NULL stays a null String and skips the
            // converter, while other text goes through toLocalDate.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            if (_tmp != null) {
              _tmpDate = owner.__converter.toLocalDate(_tmp);
            } else {
              _tmpDate = null;
            }
            // Both a NULL column and a converter returning null end here. The exception leaves the
            // loop, the finally still closes the cursor, and no partial list is returned.
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.LocalDate', but it was NULL.");
            }
            final DateTime _tmpFajrStart;
            final Long _tmp_1;
            // Unlike the date, each time column passes its possibly null Long straight to
            // toDateTime and checks the result afterwards, so the converter decides what a NULL
            // column becomes.
            if (_cursor.isNull(_cursorIndexOfFajrStart)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfFajrStart);
            }
            _tmpFajrStart = owner.__converter.toDateTime(_tmp_1);
            if (_tmpFajrStart == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            // The remaining nine time columns repeat the same pattern: a NULL stays a null Long,
            // and a null DateTime from the converter aborts the read.
            final DateTime _tmpFajrEnd;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfFajrEnd)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfFajrEnd);
            }
            _tmpFajrEnd = owner.__converter.toDateTime(_tmp_2);
            if (_tmpFajrEnd == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpZuhrStart;
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfZuhrStart)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfZuhrStart);
            }
            _tmpZuhrStart = owner.__converter.toDateTime(_tmp_3);
            if (_tmpZuhrStart == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpZuhrEnd;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfZuhrEnd)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfZuhrEnd);
            }
            _tmpZuhrEnd = owner.__converter.toDateTime(_tmp_4);
            if (_tmpZuhrEnd == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpAsrStart;
            final Long _tmp_5;
            if (_cursor.isNull(_cursorIndexOfAsrStart)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfAsrStart);
            }
            _tmpAsrStart = owner.__converter.toDateTime(_tmp_5);
            if (_tmpAsrStart == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpAsrEnd;
            final Long _tmp_6;
            if (_cursor.isNull(_cursorIndexOfAsrEnd)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfAsrEnd);
            }
            _tmpAsrEnd = owner.__converter.toDateTime(_tmp_6);
            if (_tmpAsrEnd == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpMaghribStart;
            final Long _tmp_7;
            if (_cursor.isNull(_cursorIndexOfMaghribStart)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfMaghribStart);
            }
            _tmpMaghribStart = owner.__converter.toDateTime(_tmp_7);
            if (_tmpMaghribStart == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpMaghribEnd;
            final Long _tmp_8;
            if (_cursor.isNull(_cursorIndexOfMaghribEnd)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfMaghribEnd);
            }
            _tmpMaghribEnd = owner.__converter.toDateTime(_tmp_8);
            if (_tmpMaghribEnd == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpIshaStart;
            final Long _tmp_9;
            if (_cursor.isNull(_cursorIndexOfIshaStart)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfIshaStart);
            }
            _tmpIshaStart = owner.__converter.toDateTime(_tmp_9);
            if (_tmpIshaStart == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            final DateTime _tmpIshaEnd;
            final Long _tmp_10;
            if (_cursor.isNull(_cursorIndexOfIshaEnd)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getLong(_cursorIndexOfIshaEnd);
            }
            _tmpIshaEnd = owner.__converter.toDateTime(_tmp_10);
            if (_tmpIshaEnd == null) {
              throw new IllegalStateException("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL.");
            }
            // Arguments follow the constructor's order: region id, version, date, then start and
            // end for fajr, zuhr, asr, maghrib and isha.
            _item = new PrayerTimeEntity(_tmpRegionId,_tmpVersion,_tmpDate,_tmpFajrStart,_tmpFajrEnd,_tmpZuhrStart,_tmpZuhrEnd,_tmpAsrStart,_tmpAsrEnd,_tmpMaghribStart,_tmpMaghribEnd,_tmpIshaStart,_tmpIshaEnd);
            _result.add(_item);
          }
          // Returned before the finally runs, but the cursor is still closed. The list holds built
          // objects, so it stays valid after the close.
          return _result;
        } finally {
          _cursor.close();
        }
      case 1:
        final Cursor _cursor_1 = DBUtil.query(owner.__db, query, false, null);
        try {
          // Country rows need three columns. The name text is passed through the owner's
          // NameMapper to become a Map.
          final int _cursorIndexOfIdCountry = CursorUtil.getColumnIndexOrThrow(_cursor_1, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor_1, "name");
          final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor_1, "flag_url");
          final List<CountryEntity>  _result_1 = new ArrayList<CountryEntity>(_cursor_1.getCount());
          while (_cursor_1.moveToNext()) {
            final CountryEntity _item_1;
            final int _tmpIdCountry;
            _tmpIdCountry = _cursor_1.getInt(_cursorIndexOfIdCountry);
            final String _tmpName;
            // The name is read with getString and handed to toNameMap without a null check of its
            // own.
            _tmpName = _cursor_1.getString(_cursorIndexOfName);
            final Map _tmpName_1;
            _tmpName_1 = owner.__mapper.toNameMap(_tmpName);
            final String _tmpFlagUrl;
            _tmpFlagUrl = _cursor_1.getString(_cursorIndexOfFlagUrl);
            // The constructor takes id, flag URL and then the name map, an order that differs from
            // how the columns were read.
            _item_1 = new CountryEntity(_tmpIdCountry,_tmpFlagUrl,_tmpName_1);
            _result_1.add(_item_1);
          }
          return _result_1;
        } finally {
          _cursor_1.close();
        }
      case 2:
        final Cursor _cursor_2 = DBUtil.query(owner.__db, query, false, null);
        try {
          // Region rows need id, country_id and name, and the same three columns are used by the
          // single-region branch below.
          final int _cursorIndexOfIdRegion = CursorUtil.getColumnIndexOrThrow(_cursor_2, "id");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor_2, "country_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor_2, "name");
          final List<RegionEntity>  _result_2 = new ArrayList<RegionEntity>(_cursor_2.getCount());
          while (_cursor_2.moveToNext()) {
            final RegionEntity _item_2;
            final int _tmpIdRegion;
            _tmpIdRegion = _cursor_2.getInt(_cursorIndexOfIdRegion);
            final int _tmpCountryId;
            _tmpCountryId = _cursor_2.getInt(_cursorIndexOfCountryId);
            final String _tmpName_2;
            _tmpName_2 = _cursor_2.getString(_cursorIndexOfName);
            final Map _tmpName_3;
            // The name text becomes a Map through the same NameMapper used for countries.
            _tmpName_3 = owner.__mapper.toNameMap(_tmpName_2);
            // RegionEntity takes id, country id and name map, in that order.
            _item_2 = new RegionEntity(_tmpIdRegion,_tmpCountryId,_tmpName_3);
            _result_2.add(_item_2);
          }
          return _result_2;
        } finally {
          _cursor_2.close();
        }
      default:
        // Serves observeRegion, whose query selects by id, so only the first row is considered.
        final Cursor _cursor_3 = DBUtil.query(owner.__db, query, false, null);
        try {
          final int _cursorIndexOfIdRegion = CursorUtil.getColumnIndexOrThrow(_cursor_3, "id");
          final int _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor_3, "country_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor_3, "name");
          final RegionEntity _result_3;
          // moveToFirst returns false when the query matched no row, which gives a null result.
          // Any further matching rows are ignored.
          if (_cursor_3.moveToFirst()) {
            final int _tmpIdRegion;
            _tmpIdRegion = _cursor_3.getInt(_cursorIndexOfIdRegion);
            final int _tmpCountryId;
            _tmpCountryId = _cursor_3.getInt(_cursorIndexOfCountryId);
            final String _tmpName_2;
            _tmpName_2 = _cursor_3.getString(_cursorIndexOfName);
            final Map _tmpName_3;
            _tmpName_3 = owner.__mapper.toNameMap(_tmpName_2);
            _result_3 = new RegionEntity(_tmpIdRegion,_tmpCountryId,_tmpName_3);
          } else {
            _result_3 = null;
          }
          return _result_3;
        } finally {
          _cursor_3.close();
        }
      }
  }

  @Override
  public final void finalize() {
    switch (when) {
      case 0:
        query.release();
        break;
      case 1:
        query.release();
        break;
      case 2:
        query.release();
        break;
      default:
        query.release();
        break;
    }
  }
}
