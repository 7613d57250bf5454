/*
 * Kotlin Function type whose invoke takes three untyped arguments and returns Object.
 */
package app.functions;

import kotlin.Function;

public interface ThreeArgFunction extends Function {
    Object invoke(Object arg1, Object arg2, Object arg3);
}
