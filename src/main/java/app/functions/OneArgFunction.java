/*
 * Kotlin Function type whose invoke takes one untyped argument and returns Object.
 */
package app.functions;

import kotlin.Function;

public interface OneArgFunction extends Function {
    Object invoke(Object arg1);
}
