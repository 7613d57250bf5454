/*
 * Binding variant that carries one SecondaryWidget, fixed at construction.
 */
package belleria;

public final class ChildBindingAlt extends Binding {
    public final SecondaryWidget widget;

    public ChildBindingAlt(SecondaryWidget widget) {
        this.widget = widget;
    }
}
