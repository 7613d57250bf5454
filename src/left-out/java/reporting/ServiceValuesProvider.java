/*
 * Empty default-values provider that EventReporter passes to its reporting proxy.
 */
package reporting;

import com.yandex.metrica.rtm.service.DefaultValuesProvider;

public final class ServiceValuesProvider implements DefaultValuesProvider {
}
