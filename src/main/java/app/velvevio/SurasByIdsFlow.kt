/*
 * Emits the suras that hold the given favorite ayahs through the caller's collector.
 */
package app.velvevio

import entity.FavoriteAyah
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import result.AppError
import result.Result.Failure
import ru.pelranex.appsmilekit_core.presentation.screens.ApplicationLanguages

class SurasByIdsFlow(private val repository: SuraRepository, private val host: ApplicationLanguages) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, ids: List<FavoriteAyah>) {
        // Ayah ids of the favorites, grouped by sura id
        val pages = ids.groupBy { it.suraId }.mapValues { group -> group.value.map { it.ayahId } }
        // With no favorites a single Failure(AppError.UNKNOWN) is emitted. Otherwise GroupingFlow
        // gets the suras for the grouped ids plus a copy of the map, so favorites (2,5), (2,7),
        // (3,1) give {2=[5,7], 3=[1]}. emitAll returns only when the chosen flow completes.
        collector.emitAll(
            if (pages.isEmpty()) flowOf(Failure(AppError.UNKNOWN))
            else GroupingFlow(repository.suraDao.getSurasByIds(pages.keys.toList()), repository, host, LinkedHashMap(pages))
        )
    }
}
