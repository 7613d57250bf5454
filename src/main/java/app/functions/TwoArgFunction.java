/*
 * Kotlin Function type whose invoke takes two untyped arguments and returns Object.
 */
package app.functions;

import kotlin.Function;

public interface TwoArgFunction extends Function {
    Object invoke(Object arg1, Object arg2);
}
