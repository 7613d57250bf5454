package app.flow2

/**
 * Emits the result of the function for each value; the two-argument form reads its
 * arguments from the first two slots of an array value.
 */
internal class MapEmitLambda : suspend (FlowEmitter, Any?) -> Unit {
    val variant: Int
    val function: Any

    constructor(transform: suspend (Any?) -> Any?) {
        variant = 0
        function = transform
    }

    constructor(transform: suspend (Any?, Any?) -> Any?) {
        variant = 1
        function = transform
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowEmitter, value: Any?) {
        // Variant 0 calls the function with the value itself, variant 1 with its first two array
        // slots.
        when (variant) {
            0 -> {
                val result = (function as suspend (Any?) -> Any?)(value)
                collector.emit(result)
            }
            else -> {
                // An array value must hold at least two elements, or indexing throws; extra
                // elements are ignored.
                val values = value as Array<Any?>
                val result = (function as suspend (Any?, Any?) -> Any?)(values[0], values[1])
                collector.emit(result)
            }
        }
    }
}
