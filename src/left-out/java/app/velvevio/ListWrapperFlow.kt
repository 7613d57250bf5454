/*
 * Forwards or wraps values from an upstream flow into the wrapped collector according to kind, set
 * at construction. Depending on kind, a value is passed through after a cast, wrapped in Success,
 * dropped when empty, or turned into a Failure when empty. Kind 1 also marks every entry with
 * withFlag(it, true).
 */
package app.velvevio

import kotlinx.coroutines.flow.FlowCollector

class ListWrapperFlow(
    private val collector: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> collector.emit(value as result.Result<*>)
            1 -> {
                val current = value as List<model.Entry>
                collector.emit(
                    if (current.isEmpty()) {
                        result.Failure(result.ResultErrors)
                    } else {
                        result.Success(current.map { model.Entry.withFlag(it, true) })
                    },
                )
            }
            2 -> collector.emit(
                result.Success(value as model.Section),
            )
            // Kinds 3 and 5 emit nothing for an empty list, so downstream sees no value at all
            // rather than a Failure.
            3 -> if ((value as List<*>).isNotEmpty()) collector.emit(value)
            4 -> collector.emit(
                result.Success(value as List<*>),
            )
            5 -> if ((value as List<*>).isNotEmpty()) collector.emit(value)
            6 -> collector.emit(
                result.Success(value as List<*>),
            )
            7 -> {
                val current = value as List<*>
                collector.emit(
                    if (current.isEmpty()) result.Failure(result.ResultErrors) else result.Success(current),
                )
            }
            8 -> {
                val current = value as Map<*, *>
                collector.emit(
                    if (current.isEmpty()) {
                        // Empty maps report ErrorKind.EMPTY, whereas empty lists in kinds 1 and 7
                        // report ResultErrors.
                        result.Failure(result.ErrorKind.EMPTY)
                    } else {
                        result.Success(current)
                    },
                )
            }
            else -> if (value is state.TargetState) collector.emit(value)
        }
    }
}
