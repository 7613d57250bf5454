/*
 * Rebuilds a sura, keeping its ayah order, with each ayah flagged by whether its sura id and ayah
 * number appear among the given favorites.
 */
package app.velvevio

import dc.AyahItem
import dc.Sura
import entity.FavoriteAyah

class SuraFavoriteMapper {
    operator fun invoke(sura: Sura, favorites: List<FavoriteAyah>): Sura = sura.ayah
        .map { AyahItem.copyWithFavorite(it, favorites.contains(FavoriteAyah(it.suraId, it.ayahNumber))) }
        .let { ayahs -> Sura(sura.id, sura.name, sura.nameArab, sura.subtitle, sura.locale, ayahs) }
}
