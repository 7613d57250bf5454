/*
 * Builds a DataSender from a new ServiceReporter and a ReporterDescriptor made from the given key
 * and flag.
 */
package reporting;

import com.yandex.metrica.rtm.client.DataSender;
import com.yandex.metrica.rtm.client.ReporterDescriptor;

public final class ReporterSender implements Reporter {
    public ReporterSender(String reporterKey, boolean flag) {
        new DataSender(new ServiceReporter(), new ReporterDescriptor(reporterKey, flag));
    }
}
