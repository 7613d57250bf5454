package app.velvevio

import entity.FavoriteAyah
import model.Sura

class SuraFavoriteMapper {
    /**
     * An ayah is marked favorite only when an equal FavoriteAyah with its sura and ayah id is
     * present.
     */
    operator fun invoke(sura: Sura, favorites: List<FavoriteAyah>): Sura = sura.ayahs
        .map { it.copy(isFavorite = favorites.contains(FavoriteAyah(it.suraId, it.ayahId))) }
        .let { ayahs -> sura.copy(ayahs = ayahs) }
}
