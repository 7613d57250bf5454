/*
 * Extends kotlin.Function without declaring any method, so it serves only as a type.
 */
package app.functions;

import kotlin.Function;

public interface ZeroArgMarker extends Function {
}
