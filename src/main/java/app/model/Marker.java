/*
 * Empty interface with no members, extended by SizeLimits.
 */
package app.model;

public interface Marker {}
