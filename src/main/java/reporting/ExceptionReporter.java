/*
 * Contract for reporting a Throwable together with a message.
 */
package reporting;

public interface ExceptionReporter {
    void reportException(String message, Throwable throwable);
}
