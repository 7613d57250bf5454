/*
 * Empty final class with no members; it declares nothing to call.
 */
package app.model;

public final class Helper {}
