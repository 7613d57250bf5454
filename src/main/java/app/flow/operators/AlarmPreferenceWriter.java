/*
 * Suspend lambda that takes a map from prayer times to alarm types. It returns a mutable copy in
 * which the prayer time given at construction maps to the given alarm type. create binds the
 * incoming map to a fresh instance, invoke runs that instance at once, and invokeSuspend does its
 * work without ever suspending.
 */
package app.flow.operators;

import kotlin.Unit;

import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import java.util.Map;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import ru.pelranex.features.prayer_time.domain.models.PrayerTime;
import ru.pelranex.features.prayer_time.domain.models.PrayerTimeAlarmType;

public final class AlarmPreferenceWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object map;
    public final PrayerTimeAlarmType alarmType;
    public final PrayerTime time;

    public AlarmPreferenceWriter(PrayerTime prayerTime, PrayerTimeAlarmType prayerTimeAlarmType, Continuation continuation) {
        super(2, continuation);
        this.time = prayerTime;
        this.alarmType = prayerTimeAlarmType;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AlarmPreferenceWriter alarmPreferenceWriter = new AlarmPreferenceWriter(this.time, this.alarmType, continuation);
        // Each invocation gets its own instance, which holds the map that invokeSuspend reads.
        alarmPreferenceWriter.map = obj;
        return alarmPreferenceWriter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AlarmPreferenceWriter) create((Map) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Map map;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any copying happens.
        ResultKt.throwOnFailure(obj);
        // Writing into a copy leaves the caller's map unchanged. If the copy already has an entry
        // for this time, put replaces it, so the result keeps exactly one entry per time.
        map = MapsKt.toMutableMap((Map) this.map);
        map.put(this.time, this.alarmType);
        return map;
    }
}
