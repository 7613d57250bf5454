/*
 * Converts each value from an upstream flow before passing it to the wrapped collector, with kind
 * fixed at construction. Kind 0 turns a list of SuraEntity into SuraItems wrapped in a Success,
 * taking the fold and noun number columns that match the given type. Any other kind hands a single
 * SuraEntity and the type to the prefs converter on SuraRepository.
 */
package app.velvevio

import androidx.appcompat.app.a_2
import kotlinx.coroutines.flow.FlowCollector

class ItemConverterFlow(
    private val collector: FlowCollector<Any?>,
    private val mapper: SuraRepository,
    private val type: a_2,
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> collector.emit(
                result.Success(
                    (value as Iterable<entity.SuraEntity>).map { data ->
                        model.SuraItem(
                            id = data.id,
                            fold = when (type) {
                                // The same type selects both fold and nounNumber below, so one
                                // item never mixes columns from two variants.
                                model.Primary -> data.foldPrimary
                                model.Secondary -> data.foldSecondary
                                model.Tertiary -> data.foldTertiary
                            },
                            nounIndex = data.nounIndex,
                            nounNumber = when (type) {
                                model.Primary -> data.nounNumberPrimary
                                model.Secondary -> data.nounNumberSecondary
                                model.Tertiary -> data.nounNumberTertiary
                            },
                            cardinality = type,
                            childCount = data.children.size,
                        )
                    },
                ),
            )
            else -> collector.emit(mapper.prefs.convert((value as entity.SuraEntity), type))
        }
    }
}
