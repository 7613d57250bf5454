/*
 * Callback that receives a key string together with a name string.
 */
package app.base;

public interface PairCallback {
    void onPair(String key, String name);
}
