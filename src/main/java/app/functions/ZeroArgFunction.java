/*
 * Kotlin Function type whose invoke takes no arguments and returns Object.
 */
package app.functions;

import kotlin.Function;

public interface ZeroArgFunction extends Function {
    Object invoke();
}
