/*
 * Singleton holder that, at class load, also stores a LazyValue created from
 * Initializers.registry.
 */
package app.model;

import lazy.LazyValue;
import util.LazyUtil;

public final class Registry {
    public static final Registry instance;
    public static final LazyValue value;

    static {
        instance = new Registry();
        value = LazyUtil.lazyValue(Initializers.registry);
    }
}
