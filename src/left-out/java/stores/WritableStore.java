/*
 * Marker interface that extends Source and adds no members.
 */
package stores;

public interface WritableStore extends Source {

}
