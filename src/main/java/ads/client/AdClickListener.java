/*
 * Binder interface with a single click callback, implemented by AdClickListenerProxy and
 * AdClickListenerStub.
 */
package ads.client;

public interface AdClickListener extends android.os.IInterface {
    void onAdClicked();
}
