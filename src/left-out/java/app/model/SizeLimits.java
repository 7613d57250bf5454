/*
 * Marker subinterface that declares one shared DrawScopeState constant, built with 12.
 */
package app.model;

import graphics.DrawScopeState;

public interface SizeLimits extends Marker {
    DrawScopeState MAX_SIZE = new DrawScopeState(12);
}
