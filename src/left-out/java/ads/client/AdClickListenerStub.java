/*
 * Receives the click notification on the binder side and hands it to an AdClickCallback: an
 * incoming code 1 calls onAdClicked, which forwards to the stored listener.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.internal.ads.f3_2;

public final class AdClickListenerStub extends f3_2 implements AdClickListener {
    public final AdClickCallback listener;

    public AdClickListenerStub(AdClickCallback adClickCallback) {
        super("com.google.android.gms.ads.internal.client.IAdClickListener");
        this.listener = adClickCallback;
    }

    @Override
    public final boolean R3(int i, Parcel parcel, Parcel parcel2) {
        // Any code other than 1 returns false without writing a reply, so the transaction is left
        // unhandled.
        if (i != 1) {
            return false;
        }
        onAdClicked();
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final void onAdClicked() {
        this.listener.onAdClicked();
    }
}
