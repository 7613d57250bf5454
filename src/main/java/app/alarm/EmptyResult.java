/*
 * AlarmResult with no state, offered as one shared INSTANCE.
 */
package app.alarm;

public final class EmptyResult extends AlarmResult {

    public static final EmptyResult INSTANCE = new EmptyResult();

}
