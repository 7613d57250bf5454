/*
 * Forwards Bundles of event data to a proxy built once per instance from a new CrashesProvider,
 * the given context and executor, and a ServiceValuesProvider.
 */
package reporting;

import android.content.Context;
import android.os.Bundle;

import com.yandex.metrica.core.api.executors.ICommonExecutor;
import com.yandex.metrica.rtm.service.EventToReporterProxy;

public final class EventReporter implements DataReporter {
    public final EventToReporterProxy proxy;

    public EventReporter(Context context, ICommonExecutor executor) {
        this.proxy = new EventToReporterProxy(new CrashesProvider(), context, executor, new ServiceValuesProvider());
    }

    @Override // reporting.DataReporter
    public final void reportData(Bundle bundle) {
        // Any Throwable from the proxy is swallowed, so a reporting failure never reaches the
        // caller.
        try {
            this.proxy.reportData(bundle);
        } catch (Throwable ignored) {
        }
    }
}
