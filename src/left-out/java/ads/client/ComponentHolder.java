/*
 * Holds three components, each built once per holder in the constructor; the static instance is
 * created when the class loads, and the public constructor still allows more holders.
 */
package ads.client;

import com.google.android.gms.internal.ads.V4_2;
import com.google.android.gms.internal.ads.XA;
import com.google.android.gms.internal.ads.fn;

public final class ComponentHolder {
    public static final ComponentHolder instance = new ComponentHolder();
    public final fn store;
    public final XA queue;
    public final V4_2 registry;

    public ComponentHolder() {
        fn storeVar = new fn();
        XA xa = new XA(11);
        V4_2 v4 = new V4_2();
        this.store = storeVar;
        this.queue = xa;
        this.registry = v4;
    }
}
