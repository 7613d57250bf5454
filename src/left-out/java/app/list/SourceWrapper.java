/*
 * Adapts a FlowSource into a FlowEmitter by holding it unchanged.
 */
package app.list;

public final class SourceWrapper implements FlowEmitter {
    public final FlowSource source;

    public SourceWrapper(FlowSource source) {
        this.source = source;
    }
}
