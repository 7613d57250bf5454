/*
 * Picks one of many zero-argument bodies by kind, each casting target to the type that body needs,
 * so a mismatched target and kind throws ClassCastException only when invoke runs. Kind 0 seeds a
 * counter from the same preference key AlarmScheduler.scheduleAlarm writes, kind 2 builds a
 * database helper, kind 18 formats a string, and the branch for every kind above 28 or below 0
 * opens a database under a lock. Many of the other kinds change fields of the captured object and
 * return Unit. The class keeps no state of its own beyond target and kind.
 */
package alarm.scheduling

import V.i_2
import W.s_2
import W.t_2
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.lazy.layout.G_2
import androidx.compose.foundation.lazy.layout.i0_2
import androidx.compose.material3.c2_2
import androidx.compose.ui.layout.Y_2
import androidx.compose.ui.layout.v_2
import androidx.compose.ui.node.E_2
import androidx.compose.ui.node.LayoutNode.UsageByParent
import androidx.compose.ui.node.M_2
import androidx.compose.ui.node.N_2
import androidx.compose.ui.node.d0_2
import androidx.compose.ui.node.f_2
import androidx.lifecycle.S_2
import androidx.work.WorkerParameters
import b0.j
import com.yandex.div.core.view2.k
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import k0.I_2
import kotlin.jvm.internal.Lambda
import app.view.r_2

/**
 * Several zero-argument lambdas merged into one class; [kind] selects the body,
 * [target] is the captured value.
 */
class AlarmLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        // An unmatched kind falls through to the else branch, so an out-of-range kind is not
        // rejected but runs the database branch.
        return when (kind) {
            0 -> {
                val store = target as AlarmIdStore
                // The key is the one scheduleAlarm writes after each scheduling; when it is absent
                // the default 0 is used.
                AtomicInteger(store.prefs.getInt("KEY_ALARM_ID", 0))
            }
            1 -> {
                // The whole pass repeats while t_2.a(target) returns true, and the lock is taken
                // again each round.
                do {
                    val observer = target as t_2
                    synchronized(observer.f) {
                        // The c flag blocks a nested pass: the same thread can take the monitor
                        // again because JVM monitors are reentrant, but it finds c set and skips
                        // the body.
                        if (!observer.c) {
                            observer.c = true
                            try {
                                val scopeMaps = observer.f
                                val mapCount = scopeMaps.d
                                // Maps are read by index over the first d entries of b; entries of
                                // b past d are never read.
                                if (mapCount > 0) {
                                    val maps = scopeMaps.b
                                    var mapIndex = 0
                                    do {
                                        val scopeMap = maps[mapIndex] as s_2
                                        val invalidated = scopeMap.g
                                        val elements = invalidated.b
                                        val metadata = invalidated.a
                                        // lastGroup is the index of the final metadata word; with
                                        // a metadata array of size 1 it is -1 and no group is
                                        // scanned.
                                        val lastGroup = metadata.size - 2
                                        if (lastGroup >= 0) {
                                            var group = 0
                                            while (true) {
                                                var word = metadata[group]
                                                // Skip groups whose slots are all empty or deleted
                                                if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                                    // For every group before lastGroup, group -
                                                    // lastGroup is negative, its inv() is non-negative,
                                                    // and ushr 31 gives 0, so 8 slots are read; at group
                                                    // == lastGroup the difference is 0, inv() is -1,
                                                    // ushr 31 gives 1, so only 7 slots are read.
                                                    val slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                                    for (slot in 0 until slotCount) {
                                                        // A slot is visited only when the low byte of word
                                                        // has its top bit clear; shifting word right by 8
                                                        // after each slot brings the next slot's byte down.
                                                        if ((word and 0xffL) < 128L) {
                                                            // Each group covers 8 element positions, so slot 3
                                                            // of group 2 reads elements[19].
                                                            val element = elements[(group shl 3) + slot]
                                                            scopeMap.a.invoke(element)
                                                        }
                                                        word = word shr 8
                                                    }
                                                    // Only the final group yields a slotCount of 7, so
                                                    // this break ends the scan right after it; groups
                                                    // skipped by the test above reach the group ==
                                                    // lastGroup check instead.
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (group == lastGroup) {
                                                    break
                                                }
                                                group++
                                            }
                                        }
                                        // invalidated.b() runs after every map, whether or not any
                                        // element was passed to scopeMap.a.
                                        invalidated.b()
                                        mapIndex++
                                    } while (mapIndex < mapCount)
                                }
                            } finally {
                                // Resetting c in finally keeps a throwing callback from leaving c
                                // set, which would make every later pass skip its body.
                                observer.c = false
                            }
                        }
                    }
                } while (t_2.a(target as t_2))
                Unit
            }
            2 -> {
                val factory = target as X2.h
                val name = factory.c
                val context = factory.b
                val helper: SQLiteOpenHelper
                // The no-backup directory is used only when a name exists and e is true; a null
                // name goes to g_2 unchanged through the else branch.
                if (name != null && factory.e) {
                    val noBackupFilesDir = context.noBackupFilesDir
                    // Android auto backup excludes files under noBackupFilesDir.
                    val absolutePath = File(noBackupFilesDir, factory.c).absolutePath
                    helper = X2.g_2(context, absolutePath, X2.c_2(), factory.d, factory.f)
                } else {
                    helper = X2.g_2(context, factory.c, X2.c_2(), factory.d, factory.f)
                }
                // Write-ahead logging is set from h before the helper is returned; the helper
                // itself is returned, not an opened database.
                helper.setWriteAheadLoggingEnabled(factory.h)
                helper
            }
            3 -> {
                val layoutState = (target as G_2).j
                if (layoutState != null) {
                    f_2.m(layoutState)
                }
                Unit
            }
            4 -> i0_2(target as i_2, O8.w_2.b)
            // Going through Number lets an Int or Double result be passed on as a Float.
            5 -> I5.b_2.u(((target as o7.c_2).invoke() as Number).toFloat(), 0.0f, 1.0f)
            6 -> (target as L0.b_2).W(125)
            7 -> {
                val sheetState = target as c2_2
                // c is invoked only while l holds false; a null c is skipped.
                if (!(sheetState.l.value as Boolean)) {
                    val onDismiss = sheetState.c
                    if (onDismiss != null) {
                        onDismiss.invoke()
                    }
                }
                Unit
            }
            8 -> {
                val state = (target as Y_2).a()
                val root = state.b
                val childCount = (root.p() as O.a_2).b.d
                // Work happens only when o differs from the child count read from root; equal
                // values leave every entry and root untouched.
                if (state.o != childCount) {
                    val iterator = state.g.entries.iterator()
                    while (iterator.hasNext()) {
                        (iterator.next().value as v_2).d = true
                    }
                    // E_2.U runs on root only while root.z.d is false; the entries in g are marked
                    // either way.
                    if (!root.z.d) {
                        E_2.U(root, false, 7)
                    }
                }
                Unit
            }
            9 -> {
                val layoutDelegate = (target as E_2).z
                // x on r is set every time; the same kind of mark goes on s only when s is
                // non-null.
                layoutDelegate.r.x = true
                val lookahead = layoutDelegate.s
                if (lookahead != null) {
                    lookahead.u = true
                }
                Unit
            }
            10 -> {
                val passDelegate = target as M_2
                val layoutDelegate = passDelegate.I
                // index is declared here but used only by the last of the four passes over the
                // children.
                var index = 0
                // Four passes run over the children of a, in an order the later ones rely on: the
                // first saves each child's i into h_2 before resetting it, so the third pass can
                // compare that saved value after passDelegate.f().y0().c() has run.
                layoutDelegate.k = 0
                val children = layoutDelegate.a.w()
                val childCount = children.d
                if (childCount > 0) {
                    val content = children.b
                    var position = 0
                    do {
                        val child = (content[position] as E_2).z.r
                        child.h_2 = child.i
                        child.i = Int.MAX_VALUE
                        child.u = false
                        // Only InLayoutBlock is downgraded to NotUsed; any other usage is kept.
                        if (child.l == UsageByParent.InLayoutBlock) {
                            child.l = UsageByParent.NotUsed
                        }
                    } while (++position < childCount)
                }
                val ownerDelegate = passDelegate.I
                val alignmentChildren = ownerDelegate.a.w()
                val alignmentCount = alignmentChildren.d
                // This second pass clears v.d on every child before y0().c() runs; the fourth pass
                // then copies whatever d holds afterwards into e.
                if (alignmentCount > 0) {
                    val content = alignmentChildren.b
                    var position = 0
                    do {
                        (content[position] as E_2).z.r.v.d = false
                    } while (++position < alignmentCount)
                }
                passDelegate.f().y0().c()
                val node = ownerDelegate.a
                val placedChildren = node.w()
                val placedCount = placedChildren.d
                if (placedCount > 0) {
                    val content = placedChildren.b
                    var position = 0
                    do {
                        val child = content[position] as E_2
                        // node.L() and node.z() run once for each child whose saved h_2 differs
                        // from u(), so several changed children trigger them several times; for
                        // example, a saved 2 with u() now Int.MAX_VALUE triggers both calls and
                        // also u0 on that child.
                        if (child.z.r.h_2 != child.u()) {
                            node.L()
                            node.z()
                            if (child.u() == Int.MAX_VALUE) {
                                child.z.r.u0()
                            }
                        }
                    } while (++position < placedCount)
                }
                val lines = node.w()
                val lineCount = lines.d
                if (lineCount > 0) {
                    val content = lines.b
                    do {
                        val alignmentLines = (content[index] as E_2).z.r.v
                        alignmentLines.e = alignmentLines.d
                    } while (++index < lineCount)
                }
                Unit
            }
            11 -> {
                val layoutDelegate = target as N_2
                layoutDelegate.a().z(layoutDelegate.t)
                Unit
            }
            12 -> {
                val outer = (target as d0_2).o
                if (outer != null) {
                    outer.V0()
                }
                Unit
            }
            13 -> {
                val scope = d0_2.G
                (target as (Any?) -> Any?).invoke(scope)
                // v is recomputed after target has been invoked with the shared d0_2.G, from s, u
                // and t as they stand at that point; the same G object is reused across
                // invocations.
                scope.v = scope.p.j(scope.s, scope.u, scope.t)
                Unit
            }
            14 -> {
                // The string is the value of Context.INPUT_METHOD_SERVICE; a null result fails the
                // cast to the non-null InputMethodManager.
                val systemService = ((target as U4.e_2).c as View).context.getSystemService("input_method")
                systemService as InputMethodManager
            }
            15 -> {
                val view = (target as androidx.compose.ui.text.input.E_2).a
                // Passing false creates the connection without full-editor mode.
                BaseInputConnection(view, false)
            }
            16 -> S_2.j(target as androidx.lifecycle.d0_2)
            17 -> {
                val node = target as b0.b_2
                var layerHolder = node.q
                // The holder is created once and kept in q, so later invocations return the same
                // holder.
                if (layerHolder == null) {
                    layerHolder = j()
                    node.q = layerHolder
                }
                // c() is called before b is assigned, and only while b is still null, so an
                // existing b is never replaced here.
                if (layerHolder.b == null) {
                    val graphicsContext = (f_2.u(node) as r_2).graphicsContext
                    layerHolder.c()
                    layerHolder.b = graphicsContext
                }
                layerHolder
            }
            18 -> {
                val builder = StringBuilder()
                val path = target as k
                val builderWithPrefix = builder.append(path.a)
                val suffix = path.b
                // With a = "x", b = "" and c = "y" the result is "x#y"; with b = "z" it is
                // "x#z#y".
                builderWithPrefix.append(if (suffix.length > 0) "#" + suffix else "").append('#').append(path.c).toString()
            }
            19 -> c7.d_2(target as d7.a_2, 1)
            20 -> ((target as K8.a_2).get() as n8.i_2).a
            // Returns target itself after a type check that throws ClassCastException on a
            // mismatch, whereas kind 24 returns target without any check.
            21 -> target as ha.a_2
            22 -> (target as A.F_2).d.b.i()
            23 -> {
                // The parameters are wrapped in a one-element list before qa.a_2 is called.
                val list = O8.k.P0(arrayOf<Any?>(target as WorkerParameters))
                qa.a_2(list, 2)
            }
            24 -> target
            25 -> {
                val holder = target as I_2
                val expected = holder.m
                val state = holder.j
                // The increment happens only while m still matches: with m = 4 and i() = 4 the
                // state becomes 5, and a second invocation sees 5 and leaves it unchanged.
                if (expected == state.i()) {
                    state.j(state.i() + 1)
                }
                Unit
            }
            26 -> {
                val value = ((target as lc.i_2) as lc.h).a
                lc.c_2(value)
            }
            // Only the length of the input array is used; the new array holds that many nulls.
            27 -> arrayOfNulls<m3.c_2>((target as Array<q9.h>).size)
            28 -> {
                val resources = m7.a_2.c(target as m7.a_2)
                m7.b_2(resources)
            }
            else -> {
                val connection = (target as n8.h).c as m4.E_2
                val pool = connection.b as P5.a_2
                // The database is opened, b is incremented and the current thread is recorded
                // while holding the pool's monitor; connection.n runs after the lock is released.
                val database: SQLiteDatabase = synchronized(pool) {
                    pool.g = (pool.c as p8.a_2).writableDatabase
                    pool.b++
                    val threads = pool.f as LinkedHashSet<Thread>
                    // f is a set, so a thread that enters twice is recorded once while b is still
                    // incremented twice.
                    threads.add(Thread.currentThread())
                    pool.g as SQLiteDatabase
                }
                connection.n(database)
            }
        }
    }
}
