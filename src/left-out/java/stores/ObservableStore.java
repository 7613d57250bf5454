/*
 * Marker interface that extends Store and adds no members.
 */
package stores;

public interface ObservableStore extends Store {

}
