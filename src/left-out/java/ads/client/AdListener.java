/*
 * Binder interface for the nine ad lifecycle callbacks that AdListenerProxy sends and
 * AdListenerStub dispatches by numeric code.
 */
package ads.client;

import com.google.android.gms.ads.internal.client.zze;

public interface AdListener extends android.os.IInterface {
    void onAdFailedToLoad(int i);

    void onAdRequestResult(zze zzeVar);

    void onAdImpression();

    void onAdOpened();

    void onAdSwipe();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdClicked();

    void onAdLoaded();
}
