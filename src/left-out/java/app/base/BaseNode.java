/*
 * Abstract base whose only constructor passes null up to AbstractBase, so no subclass can supply
 * that argument.
 */
package app.base;

import app.foundation.AbstractBase;

public abstract class BaseNode extends AbstractBase {

    protected BaseNode() {
        super(null);
    }
}
