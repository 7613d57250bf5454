/*
 * Gathers alignment line positions for an owner node into the map i and tracks which kinds of
 * change leave them stale. g() rebuilds the map by visiting the owner's children and then adding
 * the lines of its own coordinator. The companion a() translates a child's line position up into
 * the owner's space and merges it into i. f() marks the data stale and pushes requests to the
 * parent and the owner, then repeats this on each ancestor up to the root. When j is 0, positions
 * are read from the coordinator itself; for any other j they are read from its lookahead, which
 * must not be null.
 */
package androidx.compose.ui.node

import geom.Offsets
import geometry.OffsetMath
import java.util.HashMap

/** Collects alignment line positions for an owner; [j] selects how positions are read from a coordinator. */
class F_2(owner: a_2, @JvmField val j: Int) {

    @JvmField var c = false
    @JvmField var d = false
    @JvmField var e = false
    @JvmField var f = false
    @JvmField var g = false
    @JvmField var h: a_2? = null
    @JvmField val a: androidx.compose.ui.layout.Q_2 = owner as androidx.compose.ui.layout.Q_2
    /**
     * True when i must be rebuilt; f() sets it and g() clears it.
     */
    @JvmField var b = true
    @JvmField val i = HashMap<Any?, Any?>()

    fun b(node: d0_2): Map<*, *> = when (j) {
        0 -> node.y0().b()
        else -> {
            // The !! throws if the coordinator has no lookahead, so a nonzero j requires every
            // coordinator read to have one.
            val lookahead = node.N0()!!
            lookahead.y0().b()
        }
    }

    fun c(node: d0_2, line: androidx.compose.ui.layout.m_2): Int = when (j) {
        0 -> node.d0(line)
        else -> {
            val lookahead: Q_2 = node.N0()!!
            lookahead.d0(line)
        }
    }

    /**
     * The flag d is left out here; it only affects which request f() sends to the parent.
     */
    fun d(): Boolean = c || e || f || g

    fun e(): Boolean {
        h()
        return h != null
    }

    fun f() {
        b = true
        val owner = a
        // At the root there is no parent, so the owner flags are not acted on and the upward
        // propagation ends here.
        val parent = (owner as a_2).i() ?: return
        if (c) {
            parent.X()
        } else if (e || d) {
            parent.requestLayout()
        }
        if (f) {
            (owner as a_2).X()
        }
        if (g) {
            (owner as a_2).requestLayout()
        }
        // Recurses on the parent's line data, so staleness climbs level by level until a node
        // without a parent is reached.
        parent.b().f()
    }

    fun g() {
        val values = i
        values.clear()
        val visitor = androidx.compose.foundation.lazy.layout.V_2(this, 7)
        val owner = a
        (owner as a_2).D(visitor)
        // Child results are added by the visitor first; putAll then overwrites any line that the
        // owner's own coordinator also reports.
        values.putAll(b((owner as a_2).f()))
        b = false
    }

    fun h() {
        val dirty = d()
        var target: Any? = a
        if (!dirty) {
            // When the owner is not dirty, the parent's chosen target is used only if that
            // target's lines are dirty. Otherwise an existing clean target is refreshed through
            // its parent's h().
            val parent = (target as a_2).i() ?: return
            val parentTarget = parent.b().h
            target = parentTarget
            if (parentTarget == null || !parentTarget.b().d()) {
                val current = this.h
                if (current == null || current.b().d()) {
                    return
                }
                current.i()?.b()?.h()
                target = current.i()?.b()?.h
            }
        }
        this.h = target as a_2?
    }

    companion object {

        @JvmStatic
        fun a(lines: F_2, line: androidx.compose.ui.layout.m_2, position: Int, coordinator: d0_2) {
            var current = coordinator
            val start = position.toFloat()
            // The position is stored in both coordinates so that either axis can be read at the
            // end.
            var offset = Offsets.fromFloats(start, start)
            // walk up to the owner's inner coordinator, translating the position into its space
            while (true) {
                when (lines.j) {
                    0 -> {
                        val paint = d0_2.G
                        offset = current.h1(offset, true)
                    }
                    else -> {
                        val lookahead = current.N0()!!
                        // The packed position holds x in the high 32 bits and y in the low 32
                        // bits. For example, (3 shl 32) or 5 gives offset (3, 5).
                        val packed = lookahead.n
                        offset = OffsetMath.plus(
                            Offsets.fromInts((packed shr 32).toInt(), (packed and 0xffffffffL).toInt()),
                            offset
                        )
                    }
                }
                current = current.o!!
                if (current == (lines.a as a_2).f()) {
                    break
                }
                // An intermediate coordinator that reports the same line restarts the position at
                // its own value, and the climb continues from there.
                if (lines.b(current).containsKey(line)) {
                    val linePosition = lines.c(current, line).toFloat()
                    offset = Offsets.fromFloats(linePosition, linePosition)
                }
            }
            var rounded = Math.round(if (line is androidx.compose.ui.layout.m_2) OffsetMath.y(offset) else OffsetMath.x(offset))
            val values = lines.i
            // A second report of the same line is combined with the earlier one through the line's
            // own two-argument function, rather than overwriting it.
            if (values.containsKey(line)) {
                val previous = (values.getValue(line) as Number).toInt()
                val merger = androidx.compose.ui.layout.c_2.a
                @Suppress("UNCHECKED_CAST")
                rounded = ((line.a as Function2<Any?, Any?, Any?>).invoke(previous, rounded) as Number).toInt()
            }
            values[line] = rounded
        }
    }
}
