package app.velvevio

import androidx.appcompat.app.a_2
import entity.FavoriteAyah
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import result.AppError
import result.Failure

/**
 * Turns one favorites snapshot into a flow of the matching suras, queried once per distinct sura
 * id.
 */
class SurasByIdsFlow(private val repository: SuraRepository, private val host: a_2) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, ids: List<FavoriteAyah>) {
        // Ayah ids of the favorites, grouped by sura id
        val pages = ids.groupBy { it.suraId }.mapValues { group -> group.value.map { it.ayahId } }
        // An empty favorites list emits a single Failure(UNKNOWN) instead of querying the DAO with
        // no ids.
        collector.emitAll(
            if (pages.isEmpty()) CombinedFlow(Failure(AppError.UNKNOWN), 3)
            else CombinedFlow(GroupingFlow(repository.suraDao.getSurasByIds(pages.keys.toList()), repository, host, pages), 0)
        )
    }
}
