/*
 * Saves a start-end range through suraDao, replacing or inserting by the replace flag, then sends
 * one Success to the channel.
 */
package app.velvevio

import kotlinx.coroutines.channels.ProducerScope

suspend fun ProducerScope<result.Result<Unit>>.saveRange(
    replace: Boolean,
    dao: SuraRepository,
    start: Int,
    end: Int,
) {
    val dao = dao.suraDao
    val range = entity.RangeEntity(start, end)
    if (replace) dao.replaceRange(range) else dao.insertRange(range)
    send(result.Success(Unit))
}
