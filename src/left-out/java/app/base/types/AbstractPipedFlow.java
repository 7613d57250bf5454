/*
 * Abstract type that adds no members to AbstractSourceFlow, so subclasses inherit its behavior
 * unchanged.
 */
package app.base.types;

public abstract class AbstractPipedFlow extends AbstractSourceFlow {
}
