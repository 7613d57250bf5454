/*
 * Client side of IAdListener: each callback obtains a request parcel, adds an argument only for
 * the failure code and the request result, and sends it with a fixed code. The codes must stay in
 * step with the switch in AdListenerStub.R3. For example, onAdClosed uses 1 and the stub's case 1
 * calls onAdClosed, while onAdLoaded uses 9, matching case 9.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.g3_2;

import binder.BinderProxyBase;

public final class AdListenerProxy extends BinderProxyBase implements AdListener {
    public AdListenerProxy(IBinder iBinder) {
        // The descriptor and the int are fixed here, unlike the click and event proxies, which
        // take them from the caller.
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener", 2);
    }

    @Override
    public final void onAdFailedToLoad(int i) {
        Parcel parcel = obtainRequest();
        // The error code is the only payload, and the stub reads it back with readInt before
        // dispatch.
        parcel.writeInt(i);
        sendRequest(parcel, 2);
    }

    @Override
    public final void onAdRequestResult(zze zzeVar) {
        Parcel parcel = obtainRequest();
        g3_2.c(parcel, zzeVar);
        sendRequest(parcel, 8);
    }

    @Override
    public final void onAdImpression() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 6);
    }

    @Override
    public final void onAdOpened() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 4);
    }

    @Override
    public final void onAdSwipe() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 7);
    }

    @Override
    public final void onAdClosed() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 1);
    }

    @Override
    public final void onAdLeftApplication() {
        Parcel parcel = obtainRequest();
        // Code 3 is accepted by the stub, but it calls no callback for it.
        sendRequest(parcel, 3);
    }

    @Override
    public final void onAdClicked() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 5);
    }

    @Override
    public final void onAdLoaded() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 9);
    }
}
