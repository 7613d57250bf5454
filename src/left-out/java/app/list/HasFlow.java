/*
 * Single-method contract for anything that exposes a q9.h flow.
 */
package app.list;

public interface HasFlow {
    q9.h flow();
}
