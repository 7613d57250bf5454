/*
 * Passes each list of favorite ayahs from the DAO to SurasByIdsFlow and forwards what it emits to
 * the caller's collector. transformLatest cancels the work for an older list as soon as a newer
 * one arrives.
 */
package app.velvevio

import entity.FavoriteAyah
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages

class FavoriteSurasFlow(private val repository: SuraRepository, private val host: ApplicationLanguages) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val surasByIds = SurasByIdsFlow(repository, host)
        repository.suraDao.getFavorites()
            .transformLatest<List<FavoriteAyah>, Any?> { favorites -> surasByIds(this, favorites) }
            .collect(collector)
    }
}
