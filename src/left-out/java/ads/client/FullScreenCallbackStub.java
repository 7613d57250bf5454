/*
 * Receives full-screen content events over a binder and hands them to an optional
 * FullScreenCallback: R3 decodes the code, and the handler methods forward only when callback is
 * non-null. The impression and swipe handlers do nothing.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.f3_2;
import com.google.android.gms.internal.ads.g3_2;

public final class FullScreenCallbackStub extends f3_2 implements FullScreenContentCallback {
    /**
     * May be null; each forwarding handler checks it before calling.
     */
    public final ads.FullScreenCallback callback;

    public FullScreenCallbackStub(ads.FullScreenCallback fullScreenCallback) {
        super("com.google.android.gms.ads.internal.client.IFullScreenContentCallback");
        this.callback = fullScreenCallback;
    }

    @Override
    public final boolean R3(int i, Parcel parcel, Parcel parcel2) {
        // Code 1 reads an error object and reports a failure to show, 2 reports dismissal and 3
        // reports the ad shown. Codes 4 and 5 are acknowledged with no call, and any other code
        // returns false. For example, code 5 skips every callback but still writes the
        // no-exception header and returns true.
        if (i == 1) {
            zze zzeVar = (zze) g3_2.a(parcel, zze.CREATOR);
            g3_2.b(parcel);
            onAdFailedToShow(zzeVar);
        } else if (i != 2) {
            if (i != 3) {
                if (i != 4 && i != 5) {
                    return false;
                }
            } else {
                onAdShown();
            }
        } else {
            onAdDismissed();
        }
        // Reached by codes 1 to 5 only; the unknown-code path returned earlier without a reply.
        parcel2.writeNoException();
        return true;
    }

    @Override
    public final void onAdFailedToShow(zze zzeVar) {
        ads.FullScreenCallback fullScreenCallback = this.callback;
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdFailedToShow(zzeVar.E());
        }
    }

    @Override
    public final void onAdImpression() {
    }

    @Override
    public final void onAdShown() {
        ads.FullScreenCallback fullScreenCallback = this.callback;
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdShown();
        }
    }

    @Override
    public final void onAdSwipe() {
    }

    @Override
    public final void onAdDismissed() {
        ads.FullScreenCallback fullScreenCallback = this.callback;
        if (fullScreenCallback != null) {
            fullScreenCallback.onAdDismissed();
        }
    }
}
