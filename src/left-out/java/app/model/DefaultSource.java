/*
 * Empty Provider implementation that carries only the interface's shared defaults constant.
 */
package app.model;

public final class DefaultSource implements Provider {}
