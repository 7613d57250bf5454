/*
 * Bundles many unrelated deferred jobs into one Runnable. The creator stores up to four arguments
 * in untyped slots, together with a kind, and run switches on kind, casts the slots to the types
 * that branch expects and does the job. Creator and branch must agree on which slot holds what,
 * because a mismatch shows up only as a ClassCastException inside run. The branches launch a
 * database transaction coroutine, read an entry from a binder cache service, make measurement
 * service calls, load ads, start inset animations, run cascading menu actions, log and track maps,
 * and set view pivots. Some branches queue further work; for example, kind 4 queues a kind 8 task.
 */
package app.work;

import adrequest.RequestData;

import adsapi.LoadRequest;

import adsutil.AdsRuntime;
import adsutil.QueueLogger;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.core.SessionHolder;
import app.div.parsing.TemplateParser;
import app.wrapper.TypedWrapper;

import appopen.AppOpenLoader;

import async.CancellableContinuation;
import async.CoroutineLaunchers;

import bounds.AnimationBounds;

import checks.Require;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.internal.ads.Bi;
import com.google.android.gms.internal.ads.Ij;
import com.google.android.gms.internal.ads.N3_2;
import com.google.android.gms.internal.ads.O3_2;
import com.google.android.gms.internal.ads.P3_2;
import com.google.android.gms.internal.ads.Q3_2;
import com.google.android.gms.internal.ads.Rm;
import com.google.android.gms.internal.ads.S3_2;
import com.google.android.gms.internal.ads.T9;
import com.google.android.gms.internal.ads.Ua_2;
import com.google.android.gms.internal.ads.Vh;
import com.google.android.gms.internal.ads.Wm;
import com.google.android.gms.internal.ads.X9_2;
import com.google.android.gms.internal.ads.a9_2;
import com.google.android.gms.internal.ads.ai;
import com.google.android.gms.internal.ads.d9_2;
import com.google.android.gms.internal.ads.eo;
import com.google.android.gms.internal.ads.g3_2;
import com.google.android.gms.internal.ads.i7_2;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.tk;
import com.google.android.gms.internal.ads.y8_2;
import com.google.android.gms.internal.ads.zzawn;
import com.google.android.gms.internal.ads.zzawq;
import com.google.android.gms.internal.measurement.G1_2;
import com.google.android.gms.internal.measurement.S_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.F_2;
import com.google.android.gms.measurement.internal.Q0_2;
import com.google.android.gms.measurement.internal.U0_2;
import com.google.android.gms.measurement.internal.h0_2;
import com.google.android.gms.measurement.internal.l1_2;
import com.google.android.gms.measurement.internal.n1_2;
import com.google.android.gms.measurement.internal.t1_2;
import com.google.android.gms.measurement.internal.y0_2;
import com.google.android.gms.measurement.internal.zzbf;
import com.google.android.gms.measurement.internal.zzo;

import coroutine.CoroutineContext;
import coroutine.InterceptorKey;

import divmodel.PivotSpec;
import divmodel.PivotValue;

import insets.AnimationImpl;
import insets.InsetsAnimation;

import interstitial.InterstitialLoadCallback;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import measure.ComponentBase;

import menu.ActionItem;
import menu.ActionMenu;
import menu.CascadingPopup;
import menu.MenuInfo;

import playservices.AvailabilityChecker;

import ru.pelranex.features.prayer_time.data.local.PrayerTimeDatabase_Impl;

import runtime.StateHolder;

import viewutil.PivotResolver;

public final class DispatchTask
    implements Runnable
{
    /**
     * Selects the branch in run. Values 0 to 19 have their own case, and any other value falls
     * through to the default pivot branch.
     */
    public final int kind;
    /**
     * The four slots are untyped and their meaning depends entirely on kind; each case shows the
     * types it expects.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores the slots in the order given; the second constructor takes the fourth slot's value
     * first.
     */
    public DispatchTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch(this.kind) {
            case 0: {
                // The continuation is cast outside the try, so the catch can resume it with any
                // error thrown while building the context or launching.
                CancellableContinuation continuation = (CancellableContinuation)this.second;
                try {
                    // Removes the interceptor element from the captured context before
                    // TransactionRunner is launched with it.
                    CoroutineContext context = ((CoroutineContext)this.first).minusKey(InterceptorKey.INSTANCE);
                    PrayerTimeDatabase_Impl database = (PrayerTimeDatabase_Impl)this.third;
                    TransactionBlock block = (TransactionBlock)this.fourth;
                    CoroutineLaunchers.launch(context, new TransactionRunner(database, continuation, block, null));
                } catch(Throwable error) {
                    // Without this, the caller waiting on the continuation would stay suspended if
                    // the launch itself fails.
                    continuation.resumeWithException(error);
                }
                return;
            }
            case 1: {
                a9_2 owner = (a9_2)this.first;
                N3_2 connection = (N3_2)this.second;
                Ua_2 future = (P3_2)this.fourth;
                try {
                    O3_2 service = (O3_2)connection.t();
                    // The connection's flag picks the transaction code sent to the service: 2 when
                    // it is set, 1 otherwise. Both paths write the same request and read a zzawn
                    // back.
                    boolean z = connection.z();
                    zzawq request = (zzawq)this.third;
                    zzawn entry;
                    if(z) {
                        Parcel data = service.g0();
                        g3_2.c(data, request);
                        Parcel reply = service.d3(data, 2);
                        entry = (zzawn)g3_2.a(reply, zzawn.CREATOR);
                        // Each reply parcel is recycled once the entry has been read from it.
                        reply.recycle();
                    }
                    else {
                        Parcel data = service.g0();
                        g3_2.c(data, request);
                        Parcel reply = service.d3(data, 1);
                        entry = (zzawn)g3_2.a(reply, zzawn.CREATOR);
                        reply.recycle();
                    }
                    // An entry without contents fails the future and releases the owner's session
                    // before any stream is opened.
                    if(!entry.R()) {
                        future.c(new RuntimeException("No entry contents."));
                        SessionHolder.release((SessionHolder)owner.e);
                    }
                    else {
                        Q3_2 stream = new Q3_2(owner, entry.E());
                        // Reading one byte checks that the stream is not empty. A result of -1
                        // throws an IOException, which the catch below turns into a failed future.
                        int firstByte = stream.read();
                        if(firstByte == -1) {
                            throw new IOException("Unable to read from cache.");
                        }
                        // Pushing the byte back lets the consumer of the result read the stream
                        // from its first byte.
                        stream.unread(firstByte);
                        boolean firstFlag;
                        // Each field of the entry is read under the entry's own lock, one field
                        // per block.
                        synchronized(entry) {
                            firstFlag = entry.c;
                        }
                        boolean secondFlag;
                        synchronized(entry) {
                            secondFlag = entry.f;
                        }
                        long longValue;
                        synchronized(entry) {
                            longValue = entry.e;
                        }
                        boolean thirdFlag;
                        synchronized(entry) {
                            thirdFlag = entry.d;
                        }
                        // On success the future is completed with the stream and the four values
                        // and the branch returns, so the session is released only on the failure
                        // paths.
                        future.b(new S3_2(stream, firstFlag, secondFlag, longValue, thirdFlag));
                        return;
                    }
                }
                catch(IOException | RemoteException exception) {
                    // Service, binder and empty-stream failures all log, fail the future and
                    // release the session.
                    y8_2.o("Unable to obtain a cache service instance.", exception);
                    future.c(exception);
                    SessionHolder.release((SessionHolder)owner.e);
                }
                return;
            }
            case 2: {
                // Stores a fresh reporter from d9_2.b on owner.e and records the throwable under
                // the registerSourceAndPingClickUrl label. It then calls the eo with the string
                // and a null second argument.
                a9_2 owner = (a9_2)this.first;
                ((id)owner.e).h = d9_2.b(((id)owner.e).a);
                ((id)owner.e).h.f("AttributionReporting.registerSourceAndPingClickUrl", ((Throwable)this.second));
                ((eo)this.third).a(((String)this.fourth), null);
                return;
            }
            case 3: {
                Object state = ((StateHolder)this.first).state;
                Wm wm = (Wm)this.second;
                Rm rm = (Rm)this.third;
                Ij ij = (Ij)this.fourth;
                tk.c(wm, rm, ij);
                return;
            }
            case 4: {
                S_2 callback = (S_2)this.first;
                zzbf event = (zzbf)this.second;
                String name = (String)this.third;
                AppMeasurementDynamiteService measurementService = (AppMeasurementDynamiteService)this.fourth;
                Q0_2 service = androidx.compose.ui.text.input.j.f(measurementService.b);
                ComponentBase component = service.I();
                // A nonzero result from the availability check means the service is unavailable or
                // out of date. In that case the callback is answered with an empty byte array, so
                // it still gets a reply.
                int availability = AvailabilityChecker.INSTANCE.isAvailable(((h0_2)component.owner).b, 12451000);
                if(availability != 0) {
                    service.m().j.g("Not bundling data. Service unavailable or out of date");
                    service.I().j0(callback, new byte[0]);
                }
                else {
                    // Otherwise bundling is queued as a kind 8 task through the second
                    // constructor. That constructor stores the service in the fourth slot, the
                    // event in the first, the name in the second and the callback in the third,
                    // which is what case 8 reads.
                    service.S(new DispatchTask(service, event, name, callback, 8, false));
                }
                return;
            }
            case 5: {
                AtomicReference reference = (AtomicReference)this.first;
                String firstName = (String)this.second;
                String secondName = (String)this.third;
                h0_2 host = (h0_2)((y0_2)this.fourth).b;
                Q0_2 service = androidx.compose.ui.text.input.j.f(host);
                // c0(false) supplies the zzo that is passed to U0_2 along with the reference and
                // both names, and S queues the result on the service.
                zzo zzo = service.c0(false);
                service.S(new U0_2(service, reference, firstName, secondName, zzo));
                return;
            }
            case 6: {
                AppMeasurementDynamiteService measurementService = (AppMeasurementDynamiteService)this.fourth;
                String secondName = (String)this.third;
                S_2 callback = (S_2)this.first;
                String firstName = (String)this.second;
                Q0_2 service = androidx.compose.ui.text.input.j.f(measurementService.b);
                zzo zzo = service.c0(false);
                // Same as kind 5, but the result goes to the callback instead of an
                // AtomicReference.
                service.S(new U0_2(service, firstName, secondName, zzo, callback));
                return;
            }
            case 7: {
                AtomicReference reference = (AtomicReference)this.first;
                // The whole branch holds the reference's monitor, which notify in the finally
                // block needs; calling notify without it would throw IllegalMonitorStateException.
                synchronized(reference) {
                    try {
                        F_2 remote = ((Q0_2)this.fourth).e;
                        // With no remote connected, the reference is left unset and only a message
                        // is logged; the waiting thread is still notified.
                        if(remote == null) {
                            ((Q0_2)this.fourth).m().g.g("Failed to get trigger URIs; not connected to service");
                        }
                        else {
                            // The remote result is published through the reference before b0 is
                            // called.
                            reference.set(remote.M(((Bundle)this.third), ((zzo)this.second)));
                            ((Q0_2)this.fourth).b0();
                        }
                    }
                    catch(RemoteException remoteException) {
                        ((Q0_2)this.fourth).m().g.e(remoteException, "Failed to get trigger URIs; remote exception");
                    }
                    finally {
                        // wakes the thread waiting on the reference
                        ((AtomicReference)this.first).notify();
                    }
                }
                return;
            }
            case 8: {
                S_2 callback = (S_2)this.third;
                zzbf event = (zzbf)this.first;
                String name = (String)this.second;
                Q0_2 service = (Q0_2)this.fourth;
                // bundle stays null unless the remote call succeeds, so a missing remote or a
                // RemoteException delivers null to the callback.
                byte[] bundle = null;
                try {
                    F_2 remote = service.e;
                    if(remote == null) {
                        service.m().g.g("Discarding data. Failed to send event to service to bundle");
                    }
                    else {
                        bundle = remote.h3(event, name);
                        service.b0();
                    }
                }
                catch(RemoteException remoteException) {
                    service.m().g.e(remoteException, "Failed to send event to the service to bundle");
                }
                finally {
                    // The finally block replies to the callback on every path. Kind 4 replies with
                    // an empty array instead when the service is unavailable.
                    service.I().j0(callback, bundle);
                }
                return;
            }
            case 9: {
                n1_2 source = (n1_2)this.fourth;
                String name = (String)this.second;
                Bundle bundle = (Bundle)this.third;
                String target = (String)this.first;
                t1_2 helper = source.b.d0();
                l1_2 host = source.b;
                // getClass on the result throws NullPointerException if c() returns null, before
                // any event is built.
                host.c().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                // The event is stamped with the origin "auto" and the current wall-clock time, and
                // it must be non-null before host.t receives it with the target name.
                zzbf event = helper.W(name, bundle, "auto", currentTimeMillis, false);
                Require.notNull(event);
                host.t(event, target);
                return;
            }
            case 10: {
                Context context = (Context)this.first;
                String adUnitId = (String)this.second;
                LoadRequest loadRequest = (LoadRequest)this.third;
                RequestData requestData = loadRequest.data;
                Bi callback = (Bi)this.fourth;
                try {
                    // Kinds 10, 13, 18 and 19 each start an ad load with the request's data and a
                    // callback. An IllegalStateException is reported under a label that names the
                    // ad type and is then swallowed, so run returns normally.
                    new AppOpenLoader(context, adUnitId, requestData, callback).load();
                }
                catch(IllegalStateException illegalStateException) {
                    d9_2.b(context).f("AppOpenAd.load", illegalStateException);
                }
                return;
            }
            case 11: {
                InsetsAnimation animation = (InsetsAnimation)this.second;
                AnimationBounds animationBounds = (AnimationBounds)this.third;
                // Listeners get the start notification with the bounds before the animator is
                // started.
                AnimationImpl.dispatchOnStart((View)this.first, animation, animationBounds);
                ((ValueAnimator)this.fourth).start();
                return;
            }
            case 12: {
                MenuInfo info = (MenuInfo)this.first;
                // closeImmediately is true only while the open menu is being closed and is reset
                // to false right after.
                if(info != null) {
                    ((CascadingPopup)((TypedWrapper)this.fourth).target).closeImmediately = true;
                    info.menu.close(false);
                    ((CascadingPopup)((TypedWrapper)this.fourth).target).closeImmediately = false;
                }
                ActionItem item = (ActionItem)this.second;
                // The item's action runs only when the item is enabled and has a submenu, and the
                // call passes flag 4 to performItemAction.
                if(item.isEnabled() && item.hasSubMenu()) {
                    ((ActionMenu)this.third).performItemAction(item, null, 4);
                }
                return;
            }
            case 13: {
                Context context = (Context)this.first;
                String adUnitId = (String)this.second;
                LoadRequest loadRequest = (LoadRequest)this.third;
                InterstitialLoadCallback callback = (InterstitialLoadCallback)this.fourth;
                try {
                    new i7_2(context, adUnitId).c(loadRequest.data, callback);
                    return;
                }
                catch(IllegalStateException illegalStateException) {
                    d9_2.b(context).f("InterstitialAd.load", illegalStateException);
                }
                return;
            }
            case 14: {
                QueueLogger logger = (QueueLogger)this.first;
                Vh source = (Vh)this.second;
                // The two queues are logged with the labels "to" and "of", in that order.
                logger.logQueue(source, ((ArrayDeque)this.third), "to");
                logger.logQueue(source, ((ArrayDeque)this.fourth), "of");
                return;
            }
            case 15: {
                ai tracker = (ai)this.first;
                Vh source = (Vh)this.second;
                Map map;
                // With no source, the tracker's defaults are copied into a new ConcurrentHashMap,
                // so the additions below leave the defaults unchanged. With a source, its own map
                // is updated in place.
                if(source == null) {
                    HashMap defaults = tracker.a;
                    map = new ConcurrentHashMap<>(defaults);
                }
                else {
                    map = source.a;
                }
                String action = (String)this.third;
                if(!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                    map.put("action", action);
                }
                // Pairs whose key or value is null or empty are skipped, which keeps nulls out of
                // the map, as a ConcurrentHashMap would reject them. For example, the pairs
                // ("a","1") and ("b","") add only a=1.
                for(Pair pair : (Pair[])this.fourth) {
                    String key = (String)pair.first;
                    String value = (String)pair.second;
                    if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        map.put(key, value);
                    }
                }
                tracker.a(map, false);
                return;
            }
            case 16: {
                ((AdsRuntime)this.first).reporter.report(((String)this.second), ((String)this.third), ((Vh)this.fourth));
                return;
            }
            case 17: {
                LoadRequest loadRequest = (LoadRequest)this.third;
                Context context = (Context)this.first;
                AdFormat adFormat = (AdFormat)this.second;
                RequestData requestData = loadRequest.data;
                // Builds an a9_2 from the context, the format, the request data and 0, and g
                // starts it with the G1_2 from the fourth slot.
                new a9_2(context, adFormat, requestData, 0).g(((G1_2)this.fourth));
                return;
            }
            case 18: {
                Context context = (Context)this.first;
                String adUnitId = (String)this.second;
                LoadRequest loadRequest = (LoadRequest)this.third;
                Bi callback = (Bi)this.fourth;
                try {
                    new T9(context, adUnitId).b(loadRequest.data, callback);
                }
                catch(IllegalStateException illegalStateException) {
                    d9_2.b(context).f("RewardedAd.load", illegalStateException);
                }
                return;
            }
            case 19: {
                Context context = (Context)this.first;
                String adUnitId = (String)this.second;
                LoadRequest loadRequest = (LoadRequest)this.third;
                Bi callback = (Bi)this.fourth;
                try {
                    new X9_2(context, adUnitId).b(loadRequest.data, callback);
                }
                catch(IllegalStateException illegalStateException) {
                    d9_2.b(context).f("RewardedInterstitialAd.load", illegalStateException);
                }
                return;
            }
            default: {
                // Any kind without its own case, such as 20, lands here. Pivot X is resolved
                // against the view's current width and pivot Y against its height, each through
                // PivotResolver with the same template parser.
                View view = (View)this.second;
                int width = view.getWidth();
                PivotSpec pivot = (PivotSpec)this.third;
                PivotValue pivotX = pivot.pivotX;
                TemplateParser templateParser = (TemplateParser)this.fourth;
                view.setPivotX(PivotResolver.resolve(view, width, pivotX, templateParser));
                view.setPivotY(PivotResolver.resolve(view, view.getHeight(), pivot.pivotY, templateParser));
            }
        }
    }

    // Same task, but with the object stored in the fourth slot passed first
    public DispatchTask(Object fourth, Object first, Object second, Object third, int kind, boolean ownerFirst) {
        // Parameters are matched to fields by name, not by position. For example, new
        // DispatchTask(service, event, name, callback, 8, false) stores event first, name second,
        // callback third and service fourth.
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
