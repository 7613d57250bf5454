/*
 * Stands between an upstream flow and a collector, converting each emitted value before forwarding
 * it. The kind, fixed at construction, sets the input type expected and which mapper on
 * MeasurementServices runs.
 */
package app.flow

import prayertimes.CountryEntity
import prayertimes.RegionEntity
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(
    private val collector: FlowCollector<Any?>,
    private val mapper: MeasurementServices,
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> collector.emit(
                (value as Iterable<CountryEntity>).map { mapper.analytics.map(it) },
            )
            1 -> collector.emit(
                (value as Iterable<RegionEntity>).map { mapper.serviceA.map(it) },
            )
            // Unlike kinds 0 and 1, the whole list goes to serviceB in one call rather than
            // element by element.
            2 -> collector.emit(
                mapper.serviceB.map((value as List<RegionEntity>)),
            )
            else -> collector.emit((value as RegionEntity?)?.let { mapper.serviceA.map(it) })
        }
    }
}
