/*
 * Collects this object's source events with a GroupCollector built from three fresh holder objects
 * and this instance.
 */
package app.ui.binding

import app.error2.GroupCollector

suspend fun StaticLayoutParams.collectFlow() {
    val events = this.source.events()
    val ref = kotlin.jvm.internal.v_2()
    val ref2 = kotlin.jvm.internal.v_2()
    val ref3 = kotlin.jvm.internal.v_2()
    val groupCollector = GroupCollector(ref, ref2, ref3, this, 3)
    events.collect(groupCollector)
}
