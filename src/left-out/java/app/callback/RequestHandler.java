/*
 * Contract for a handler that takes a FlowSource through attach, detach, start, stop and release,
 * and maps a flow string to a LookupResult.
 */
package app.callback;

import app.lookup.LookupResult;

public interface RequestHandler {

    void attach(FlowSource flowSource);

    void detach(FlowSource flowSource);

    void start(FlowSource flowSource);

    void stop(FlowSource flowSource);

    void release(FlowSource flowSource);

    LookupResult resolve(String flow);
}
