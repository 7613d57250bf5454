/*
 * Sends the single click notification across a binder: onAdClicked builds an empty request and
 * passes it to sendRequest with code 1, the code AdClickListenerStub answers.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import binder.BinderProxyBase;

public final class AdClickListenerProxy extends BinderProxyBase implements AdClickListener {
    public AdClickListenerProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void onAdClicked() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 1);
    }
}
