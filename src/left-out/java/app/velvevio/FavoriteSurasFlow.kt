package app.velvevio

import androidx.appcompat.app.a_2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transformLatest

class FavoriteSurasFlow(private val repository: SuraRepository, private val host: a_2) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val surasByIds = SurasByIdsFlow(repository, host)
        // transformLatest cancels the sura lookup for an older favorites list as soon as a newer
        // one arrives, so only the latest list reaches the collector.
        repository.suraDao.getFavorites()
            .transformLatest { favorites -> surasByIds(this, favorites) }
            .collect(FlowCollectorWrapper(collector, 0))
    }
}
