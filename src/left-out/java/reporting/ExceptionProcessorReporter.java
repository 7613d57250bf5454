/*
 * Passes a message and a Throwable to an ExceptionProcessor built from the context and a new
 * CrashesProvider.
 */
package reporting;

import android.content.Context;

import com.yandex.metrica.rtm.client.ExceptionProcessor;

public final class ExceptionProcessorReporter implements ExceptionReporter {
    public final ExceptionProcessor processor;

    public ExceptionProcessorReporter(Context context) {
        this.processor = new ExceptionProcessor(context, new CrashesProvider());
    }

    @Override // reporting.ExceptionReporter
    public final void reportException(String message, Throwable throwable) {
        // Every Throwable the processor throws is dropped, so a failed report cannot break the
        // caller's own error handling.
        try {
            this.processor.onException(message, throwable);
        } catch (Throwable ignored) {
        }
    }
}
