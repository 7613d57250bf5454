/*
 * Implements EventSink over one channel from l_2.b. The channel is created with 0 and 16, drops
 * its oldest item when full, and is returned directly as the flow.
 */
package app.list;

import N8.y_2;

import T8.c_2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.channels.BufferOverflow;

import app.flow2.V_2;
import app.flow2.l_2;

public final class EventChannel implements EventSink {
    public final V_2 channel = l_2.b(0, 16, BufferOverflow.DROP_OLDEST, 1);

    @Override
    public final Object emit(FlowEmitter flowEmitter, c_2 continuation) {
        Object emit = this.channel.emit(flowEmitter, continuation);
        // Passes the suspend marker through so the caller suspends; otherwise it reports unit.
        return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : y_2.a;
    }

    @Override
    public final q9.h flow() {
        return this.channel;
    }

    @Override
    public final boolean offer(FlowEmitter flowEmitter) {
        // Non-suspending send; the boolean result comes straight from the channel.
        return this.channel.d(flowEmitter);
    }
}
