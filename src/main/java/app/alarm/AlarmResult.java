package app.alarm;

/**
 * Outcome of setting an alarm: {@link EmptyResult} or a success with the alarm's id.
 */
public abstract class AlarmResult {
}
