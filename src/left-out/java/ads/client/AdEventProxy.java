/*
 * Binder sender for two ad events; the descriptor and the int given to the constructor go straight
 * to BinderProxyBase.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.g3_2;

import binder.BinderProxyBase;

public final class AdEventProxy extends BinderProxyBase implements AdEventListener {
    public AdEventProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void onAdRecorded() {
        Parcel parcel = obtainRequest();
        sendRequest(parcel, 1);
    }

    @Override
    public final void onAdRequestError(zze zzeVar) {
        Parcel parcel = obtainRequest();
        // The error object is passed with the request to g3_2.c before sending, so the receiving
        // side must read it under code 2.
        g3_2.c(parcel, zzeVar);
        sendRequest(parcel, 2);
    }
}
