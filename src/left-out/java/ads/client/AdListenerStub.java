/*
 * Receiving side of IAdListener: R3 maps each incoming code to one abstract callback that a
 * subclass supplies, then acknowledges the call. Arguments are read from the request in the same
 * order the proxy wrote them.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.f3_2;
import com.google.android.gms.internal.ads.g3_2;

public abstract class AdListenerStub extends f3_2 implements AdListener {
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final boolean R3(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1:
                onAdClosed();
                break;
            case 2:
                int i2 = parcel.readInt();
                // g3_2.b is called on the request after the int is read and before
                // onAdFailedToLoad, the same step taken after reading the object in case 8.
                g3_2.b(parcel);
                onAdFailedToLoad(i2);
                break;
            case 3:
                // Code 3 is acknowledged with no callback, so onAdLeftApplication is never reached
                // through this method.
                break;
            case 4:
                onAdOpened();
                break;
            case 5:
                onAdClicked();
                break;
            case 6:
                onAdImpression();
                break;
            case 7:
                onAdSwipe();
                break;
            case 8:
                zze zzeVar = (zze) g3_2.a(parcel, zze.CREATOR);
                g3_2.b(parcel);
                onAdRequestResult(zzeVar);
                break;
            case 9:
                onAdLoaded();
                break;
            default:
                // Unknown codes return false without writing the no-exception header.
                return false;
        }
        // Every handled code, including 3, reaches this point and writes the no-exception header
        // before returning true.
        parcel2.writeNoException();
        return true;
    }
}
