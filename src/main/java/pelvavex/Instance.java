/*
 * Singleton three-argument function that ignores its arguments and always returns null.
 */
package pelvavex;

import app.functions.ThreeArgFunction;

public final class Instance implements ThreeArgFunction {
    public static final Instance INSTANCE = new Instance();

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return null;
    }
}
