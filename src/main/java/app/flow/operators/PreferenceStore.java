/*
 * Suspend lambda used as a preferences edit. Given a MutablePreferences, it sets the
 * current-region key to the id of the RegionEntity captured at construction. create stores the
 * preferences object in L$0 on a new instance, and invoke runs that instance and returns Unit.
 * invokeSuspend performs the write without suspending.
 */
package app.flow.operators;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import prayertimes.RegionEntity;

import settings.PreferencesStoresKt;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PreferenceStore extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final RegionEntity store;

    public PreferenceStore(RegionEntity keyRef, Continuation continuation) {
        super(2, continuation);
        this.store = keyRef;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceStore preferenceStore = new PreferenceStore(this.store, continuation);
        // invokeSuspend reads the preferences from L$0, so only an instance built by create has
        // something to write into.
        preferenceStore.L$0 = obj;
        return preferenceStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreferenceStore preferenceStore = (PreferenceStore) create((MutablePreferences) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body's own return value is dropped, so invoke always returns Unit.
        preferenceStore.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MutablePreferences mutablePreferences;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        mutablePreferences = (MutablePreferences) this.L$0;
        Preferences.Key key = PreferencesStoresKt.getCurrentRegionKey();
        int i = this.store.getId();
        // The id is boxed as an Integer and replaces any earlier value under the key; for example,
        // a region whose getId returns 5 leaves 5 stored.
        mutablePreferences.set(key, new Integer(i));
        return Unit.INSTANCE;
    }
}
