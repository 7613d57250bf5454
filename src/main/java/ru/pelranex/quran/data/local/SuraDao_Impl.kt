/*
 * Reads and writes the Quran tables for SuraDao. Every read is a Room flow that names the tables
 * it depends on, so the invalidation tracker runs the query again when they change. The private
 * readSura, readAyah and byLanguage helpers turn cursor rows into entities, taking each localized
 * value from a column named by a prefix plus a language's locale. The favourite calls share one
 * flow builder and one write helper, which binds a FavoriteAyah's sura id and ayah id as the two
 * parameters.
 */
package ru.pelranex.quran.data.local

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import dao.SuraDao
import entity.AyahEntity
import entity.FavoriteAyah
import entity.SuraCountEntity
import entity.SuraEntity
import kotlinx.coroutines.flow.Flow
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import java.util.concurrent.Callable

/**
 * Written by hand in the form Room's generated DAO takes; values are bound as parameters.
 */
class SuraDao_Impl(private val db: RoomDatabase) : SuraDao {

    override fun getSuras(): Flow<List<SuraCountEntity>> {
        // The correlated subquery counts each sura's ayahs without loading them, so the suras come
        // with an empty ayah list and a count. A sura with no ayahs counts 0.
        val query = RoomSQLiteQuery.acquire(
            "SELECT sura.*, (SELECT COUNT(*) FROM ayah WHERE ayah.sura_id = sura.id) AS ayah_count FROM sura ORDER BY id",
            0,
        )
        return CoroutinesRoom.createFlow(db, false, arrayOf("sura", "ayah"), Callable {
            db.query(query, null).use { cursor ->
                val count = cursor.getColumnIndexOrThrow("ayah_count")
                buildList { while (cursor.moveToNext()) add(SuraCountEntity(readSura(cursor, emptyList()), cursor.getInt(count))) }
            }
        })
    }

    override fun getSura(id: Int): Flow<SuraEntity?> {
        val suraQuery = RoomSQLiteQuery.acquire("SELECT * FROM sura WHERE id =?", 1)
        suraQuery.bindLong(1, id.toLong())
        val ayahQuery = RoomSQLiteQuery.acquire("SELECT * FROM ayah WHERE sura_id = ? ORDER BY ayah_number", 1)
        ayahQuery.bindLong(1, id.toLong())
        // Both queries run inside one transaction, so the ayahs and the sura come from the same
        // state. The result is null when no sura has the id, even if ayah rows for it exist.
        return CoroutinesRoom.createFlow(db, true, arrayOf("sura", "ayah"), Callable {
            val ayahs = db.query(ayahQuery, null).use { cursor ->
                buildList { while (cursor.moveToNext()) add(readAyah(cursor)) }
            }
            db.query(suraQuery, null).use { cursor ->
                if (cursor.moveToFirst()) readSura(cursor, ayahs) else null
            }
        })
    }

    override fun getSurasByIds(ids: List<Int>): Flow<List<SuraEntity>> {
        // Makes one placeholder per id. For example, ids [2, 5] give "?,?", and 2 is bound at
        // index 1 and 5 at index 2 of both queries.
        val marks = ids.joinToString(",") { "?" }
        val suraQuery = RoomSQLiteQuery.acquire("SELECT * FROM sura WHERE id IN ($marks) ORDER BY id", ids.size)
        val ayahQuery = RoomSQLiteQuery.acquire("SELECT * FROM ayah WHERE sura_id IN ($marks) ORDER BY sura_id, ayah_number", ids.size)
        ids.forEachIndexed { index, id ->
            suraQuery.bindLong(index + 1, id.toLong())
            ayahQuery.bindLong(index + 1, id.toLong())
        }
        return CoroutinesRoom.createFlow(db, true, arrayOf("sura", "ayah"), Callable {
            val ayahs = db.query(ayahQuery, null).use { cursor ->
                buildList { while (cursor.moveToNext()) add(readAyah(cursor)) }
            }.groupBy { it.suraId }
            db.query(suraQuery, null).use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        val id = cursor.getInt(cursor.getColumnIndexOrThrow("id"))
                        // The ayahs were grouped by sura id above, so a sura with no ayah rows
                        // gets an empty list instead of failing.
                        add(readSura(cursor, ayahs[id].orEmpty()))
                    }
                }
            }
        })
    }

    override fun getFavoritesBySura(suraId: Int): Flow<List<FavoriteAyah>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM favorite WHERE sura_id =?", 1)
        query.bindLong(1, suraId.toLong())
        return favorites(query)
    }

    override fun getFavorites(): Flow<List<FavoriteAyah>> =
        favorites(RoomSQLiteQuery.acquire("SELECT * FROM favorite ORDER BY sura_id, ayah_id", 0))

    override suspend fun insertFavorite(favorite: FavoriteAyah) {
        // The pair is the primary key, so adding a favourite twice replaces the row and leaves
        // one.
        write("INSERT OR REPLACE INTO favorite (sura_id, ayah_id) VALUES (?, ?)", favorite)
    }

    override suspend fun deleteFavorite(favorite: FavoriteAyah) {
        // Deleting a pair that is not stored changes no rows.
        write("DELETE FROM favorite WHERE sura_id = ? AND ayah_id = ?", favorite)
    }

    private fun favorites(query: RoomSQLiteQuery): Flow<List<FavoriteAyah>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("favorite"), Callable {
            db.query(query, null).use { cursor ->
                val sura = cursor.getColumnIndexOrThrow("sura_id")
                val ayah = cursor.getColumnIndexOrThrow("ayah_id")
                buildList { while (cursor.moveToNext()) add(FavoriteAyah(cursor.getInt(sura), cursor.getInt(ayah))) }
            }
        })

    private suspend fun write(sql: String, favorite: FavoriteAyah) {
        CoroutinesRoom.execute(db, true, Callable {
            val statement = db.compileStatement(sql)
            // Both statements list sura_id before ayah_id, and this binding order relies on that.
            statement.bindLong(1, favorite.suraId.toLong())
            statement.bindLong(2, favorite.ayahId.toLong())
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                // The statement is closed whether or not the update succeeded. An update that
                // throws leaves the transaction unmarked, so it rolls back.
                db.endTransaction()
                statement.close()
            }
        })
    }

    private fun readSura(cursor: Cursor, ayahs: List<AyahEntity>): SuraEntity = SuraEntity(
        id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
        nameArab = cursor.getString(cursor.getColumnIndexOrThrow("name_arab")),
        names = byLanguage(cursor, "name_"),
        subtitles = byLanguage(cursor, "subtitle_"),
        ayahs = ayahs,
    )

    private fun readAyah(cursor: Cursor): AyahEntity = AyahEntity(
        suraId = cursor.getInt(cursor.getColumnIndexOrThrow("sura_id")),
        ayahNumber = cursor.getInt(cursor.getColumnIndexOrThrow("ayah_number")),
        textArab = cursor.getString(cursor.getColumnIndexOrThrow("text_arab")),
        textTranscript = cursor.getString(cursor.getColumnIndexOrThrow("text_transcript")),
        translations = byLanguage(cursor, "translate_"),
    )

    private fun byLanguage(cursor: Cursor, prefix: String): Map<String, String> =
        ApplicationLanguages.entries.associate { it.locale to cursor.getString(cursor.getColumnIndexOrThrow(prefix + it.locale)) }
}
