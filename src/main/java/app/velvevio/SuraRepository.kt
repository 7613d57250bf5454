package app.velvevio

import android.content.Context
import app.prayer.audio.QuranRepositoryImpl
import dao.SuraDao
import dc.AyahItem
import dc.Sura
import dc.SuraInfo
import entity.FavoriteAyah
import entity.SuraEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages
import ru.pelranex.renrovio_app.CoreApp
import result.Result
import retrofit2.HttpException
import java.io.File
import java.io.IOException

/**
 * The suras of the bundled database in the app's language, their favorites and ayah audio.
 */
class SuraRepository(
    val suraDao: SuraDao,
    val audioRepository: QuranRepositoryImpl,
    val context: Context
) {
    /** The app's language, or the first supported one when the app runs in another. */
    val language: ApplicationLanguages
        get() = context.resources.configuration.locales[0].language.let { tag ->
            CoreApp.SUPPORTED_LANGUAGES.firstOrNull { it.locale == tag } ?: CoreApp.SUPPORTED_LANGUAGES.first()
        }

    /** Every sura with its name and ayah count. */
    fun getSuras(): Flow<List<SuraInfo>> = suraDao.getSuras().map { rows ->
        val locale = language
        rows.map { SuraInfo(it.sura.id, it.sura.names.getValue(locale.locale), it.sura.nameArab, it.sura.subtitles.getValue(locale.locale), locale, it.ayahCount) }
    }

    /** The sura with its ayahs, each marked when it is a favorite; emits again on each change. */
    fun getSura(suraId: Int): Flow<Sura> {
        val locale = language
        return combine(
            suraDao.getSura(suraId).filterNotNull().map { convert(it, locale) },
            suraDao.getFavoritesBySura(suraId),
            SuraFavoriteMapper()::invoke,
        )
    }

    /**
     * The suras that hold favorite ayahs, each with only those ayahs; Failure when there are none.
     * Emits again on each change of the favorites.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFavorites(): Flow<Result<List<Sura>>> =
        flow<Any?> { FavoriteSurasFlow(this@SuraRepository, language)(this) } as Flow<Result<List<Sura>>>

    /** Adds the ayah to the favorites, or removes it when it is one already. */
    suspend fun changeFavorite(item: AyahItem) {
        val favorite = FavoriteAyah(item.suraId, item.ayahNumber)
        if (item.isFavorite) suraDao.deleteFavorite(favorite) else suraDao.insertFavorite(favorite)
    }

    /** Downloads the ayah's audio and returns the saved file, or null when the server can't be had. */
    suspend fun getAyahAudio(item: AyahItem): File? = try {
        audioRepository.getAudioFile(item.suraId, item.ayahNumber)
    } catch (e: IOException) {
        null
    } catch (e: HttpException) {
        null
    }

    fun convert(entity: SuraEntity, locale: ApplicationLanguages): Sura = Sura(
        entity.id,
        entity.names.getValue(locale.locale),
        entity.nameArab,
        entity.subtitles.getValue(locale.locale),
        locale,
        entity.ayahs.map {
            AyahItem(it.suraId, it.textArab, it.textTranscript, it.translations.getValue(locale.locale), false, it.ayahNumber)
        },
    )
}
