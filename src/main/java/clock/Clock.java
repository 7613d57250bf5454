/*
 * Source of the current time as a long, behind one method.
 */
package clock;

public interface Clock {
  long now();
}
