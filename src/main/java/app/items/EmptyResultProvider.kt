/*
 * Supplies fixed results: kind 0 returns Unit and any other kind returns NavigateBack, so the
 * instance named idle yields NavigateBack.
 */
package app.items

import contract.NavigateBack
import kotlin.jvm.internal.Lambda

class EmptyResultProvider(arity: Int, val kind: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> Unit
        else -> NavigateBack
    }

    companion object {
        @JvmField
        val unit = EmptyResultProvider(0, 0)

        @JvmField
        val idle = EmptyResultProvider(0, 1)
    }
}
