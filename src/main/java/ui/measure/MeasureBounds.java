/*
 * Accumulates the largest width, height and aspect ratio offered to mergeMax, which only ever
 * raises each field. An aspect ratio counts as present only when it is positive.
 */
package ui.measure;

public final class MeasureBounds {
    public float aspectRatio;
    public int lines;
    public int maxHeight;
    public int maxWidth;

    // Bits 1, 2 and 4 of defaults replace width, height and aspect ratio with zero.
    public static void mergeWithDefaults(MeasureBounds measureBounds, int width, int height, float aspectRatio, int defaults) {
        // A zeroed value cannot lower a field that mergeMax built from zero. For example, defaults
        // 5 (bits 1 and 4) leaves width and aspect ratio unchanged, and only height may rise.
        measureBounds.mergeMax((defaults & 4) != 0 ? 0.0f : aspectRatio, (defaults & 1) != 0 ? 0 : width, (defaults & 2) != 0 ? 0 : height);
    }

    public final void mergeMax(float aspectRatio, int width, int height) {
        this.maxWidth = Math.max(this.maxWidth, width);
        this.maxHeight = Math.max(this.maxHeight, height);
        this.aspectRatio = Math.max(this.aspectRatio, aspectRatio);
    }

    public final boolean hasAspectRatio() {
        return this.aspectRatio > 0.0f;
    }
}
