/*
 * Five shared Marker constants, each built from its own name, 12 and false, and created once when
 * the class loads.
 */
package pelvavex;

import markers.Marker;

public abstract class FlowStates {
    public static final Marker STATE_REG = new Marker("STATE_REG", 12, false);
    public static final Marker STATE_COMPLETED = new Marker("STATE_COMPLETED", 12, false);
    public static final Marker STATE_CANCELLED = new Marker("STATE_CANCELLED", 12, false);
    public static final Marker NO_RESULT = new Marker("NO_RESULT", 12, false);
    public static final Marker PARAM_CLAUSE_0 = new Marker("PARAM_CLAUSE_0", 12, false);
}
