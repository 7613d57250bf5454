/*
 * Proxy selector singleton that answers every non-null URI with the List that e_2.U returns for
 * Proxy.NO_PROXY. It ignores connection failures.
 */
package app.net;

import com.google.common.reflect.e_2;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE;

    @Override
    public final List select(URI uri) {
        // A null URI is rejected with IllegalArgumentException before any lookup.
        if (uri == null) {
            throw new IllegalArgumentException("uri must not be null");
        }
        return e_2.U(Proxy.NO_PROXY);
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {}

    static {
        NoProxySelector selector = new NoProxySelector();
        INSTANCE = selector;
    }
}
