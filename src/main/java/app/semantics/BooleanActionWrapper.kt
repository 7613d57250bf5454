package app.semantics

// Modes 0, 2 and 3 pass the inverted value to a (Boolean) -> Unit target;
// the other modes call a () -> Unit target only when the value is true.
internal class BooleanActionWrapper : () -> Unit {
    private val target: Any
    private val value:  Boolean
    private val mode:   Int

    /**
     * The two constructors differ only in argument order; mode alone decides how invoke casts the
     * target.
     */
    constructor(target: (Boolean) -> Unit, value: Boolean, mode: Int) {
        this.mode = mode
        this.target = target
        this.value = value
    }

    constructor(value: Boolean, target: () -> Unit, mode: Int) {
        this.mode = mode
        this.value = value
        this.target = target
    }

    override fun invoke() {
        when (mode) {
            // The cast happens only at call time, so a target of the other function type fails
            // when invoked, not when built.
            0, 2, 3 -> {
                val inverted = !value
                @Suppress("UNCHECKED_CAST")
                (target as (Boolean) -> Unit)(inverted)
            }
            1    -> if (value) { @Suppress("UNCHECKED_CAST") (target as () -> Unit)() }
            else -> if (value) { @Suppress("UNCHECKED_CAST") (target as () -> Unit)() }
        }
    }
}
