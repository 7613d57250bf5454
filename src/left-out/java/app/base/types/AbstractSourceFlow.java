/*
 * Abstract type that extends BaseFlow and adds no members of its own.
 */
package app.base.types;

public abstract class AbstractSourceFlow extends BaseFlow {
}
