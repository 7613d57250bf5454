/*
 * Marker interface with no methods that only tags the types implementing it.
 */
package ui.measure;

public interface LayoutMarker {
}
