/*
 * Builds one static module value from ModuleDefinitions.INSTANCE when the class loads.
 */
package app.core.modules;

import app.helpers.D_2;

public abstract class ModuleHolder {
    public static final pa.a_2 module = D_2.H(ModuleDefinitions.INSTANCE);
}
