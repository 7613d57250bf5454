/*
 * Empty service reporter that ReporterSender hands to its DataSender.
 */
package reporting;

import com.yandex.metrica.rtm.client.IServiceReporter;

public final class ServiceReporter implements IServiceReporter {
}
