/*
 * Sets up two observed queries keyed by the current surah id, one on the sura table and one on
 * favorite. It maps the sura results through the converter, combines both streams and collects the
 * merged value with SuraDetailCollector.
 */
package app.ayah.ui

import androidx.appcompat.app.a_2
import dao.QueryCallable
import flows.QueryFlows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import local.DerivedFlow
import local.FlowCombiner
import local.QueryFlow
import sql.SqlQuery

/**
 * Observes a surah together with its favorites and hands the combined result to [SuraDetailCollector].
 */
internal class SuraDetailLoader(
  private val viewModel: AyahViewModel,
  private val converter: a_2,
) : suspend CoroutineScope.() -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val repo = viewModel.suraRepository
    val suraId = viewModel.args.suraId
    val dataSource = repo.dataSource
    val dao = dataSource.dao

    // We need to fetch sura and favorites
    val suraQuery = SqlQuery.obtain(1, "SELECT * FROM sura WHERE id =?")
    // Bound at index 1, the single placeholder, in both queries so each tracks the same surah.
    val id = suraId.toLong()
    suraQuery.bindLong(1, id)
    val database = dao.database
    val suraFlow = QueryFlows.observe(database, arrayOf("sura"), QueryCallable(dao, suraQuery, 1))
    val mappedSuraFlow = DerivedFlow(suraFlow, dataSource, converter, 1)

    val favoriteQuery = SqlQuery.obtain(1, "SELECT * FROM favorite WHERE sura_id =?")
    favoriteQuery.bindLong(1, id)
    val favoriteFlow = QueryFlows.observe(database, arrayOf("favorite"), QueryCallable(dao, favoriteQuery, 4))

    val combinedFlow = QueryFlow(DerivedFlow(mappedSuraFlow, favoriteFlow, FlowCombiner(3)), 1)

    // collectLatest drops work on a stale combined value once a newer one arrives.
    combinedFlow.collectLatest(SuraDetailCollector(viewModel))
  }
}
