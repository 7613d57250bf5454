/*
 * Binding variant that carries one PrimaryWidget, fixed at construction.
 */
package belleria;

public final class ChildBinding extends Binding {
    public final PrimaryWidget widget;

    public ChildBinding(PrimaryWidget widget) {
        this.widget = widget;
    }
}
