package app.wrap

/**
 * Sequence body over the owner's set: yields every occupied slot, group by group.
 */
suspend fun <T> SequenceScope<T>.yieldSetElements(owner: SetHolder<T>) {
    // Each element is yielded in the set's forEach order, and the sequence suspends after each
    // yield.
    owner.set.forEach { element ->
        yield(element)
    }
}
