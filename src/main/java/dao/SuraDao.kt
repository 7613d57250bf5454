package dao

import entity.FavoriteAyah
import entity.SuraCountEntity
import entity.SuraEntity
import kotlinx.coroutines.flow.Flow

/**
 * The Quran database queries; every Flow runs its query again when one of the tables it reads
 * changes.
 */
interface SuraDao {
    /** Every sura with its ayah count, by id. */
    fun getSuras(): Flow<List<SuraCountEntity>>

    /** The sura with this id and its ayahs, or null when there is none. */
    fun getSura(id: Int): Flow<SuraEntity?>

    /** The suras with these ids and their ayahs, by id. */
    fun getSurasByIds(ids: List<Int>): Flow<List<SuraEntity>>

    /** The favorite rows of one sura. */
    fun getFavoritesBySura(suraId: Int): Flow<List<FavoriteAyah>>

    /** Every favorite row. */
    fun getFavorites(): Flow<List<FavoriteAyah>>

    /**
     * This is a suspend call, so it runs from a coroutine. Afterwards getFavorites and
     * getFavoritesBySura emit again with the change.
     */
    suspend fun insertFavorite(favorite: FavoriteAyah)

    suspend fun deleteFavorite(favorite: FavoriteAyah)
}
