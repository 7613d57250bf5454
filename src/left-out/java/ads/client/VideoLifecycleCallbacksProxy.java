/*
 * Sends video lifecycle events over a binder under the IVideoLifecycleCallbacks descriptor; each
 * method sends an empty request with its own code: start 1, end 3, mute change 4.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import binder.BinderProxyBase;

public final class VideoLifecycleCallbacksProxy extends BinderProxyBase implements android.os.IInterface {
    public VideoLifecycleCallbacksProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 2);
    }

    public final void onVideoStart() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 1);
    }

    public final void onVideoEnd() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 3);
    }

    public final void onVideoMuteChanged() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 4);
    }
}
