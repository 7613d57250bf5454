package ui.ripple;

/**
 * Holds the resume state for HorizontalOffsetCalculator.execute. invokeSuspend stores the resumed
 * value, sets the sign bit of label, and calls execute again with this same object.
 */
public final class RippleContinuation extends T8.c_2 {
    public HorizontalOffsetCalculator pending;
    public Object result;
    public int label;
    public final HorizontalOffsetCalculator host;

    public RippleContinuation(HorizontalOffsetCalculator horizontalOffsetCalculator, T8.c_2 completion) {
        super(completion);
        this.host = horizontalOffsetCalculator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.host.execute(this);
    }
}
