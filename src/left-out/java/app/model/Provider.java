/*
 * Interface whose only member is a constant pointing at the Registry singleton.
 */
package app.model;

public interface Provider {
    Registry defaults = Registry.instance;
}
