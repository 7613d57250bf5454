/*
 * Empty crashes-directory provider that EventReporter and ExceptionProcessorReporter hand to the
 * reporting client.
 */
package reporting;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

public final class CrashesProvider implements CrashesDirectoryProvider {
}
