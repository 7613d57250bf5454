/*
 * Contract for views that accept an aspect ratio as a float.
 */
package ui.measure;

public interface AspectRatioView {
    void setAspectRatio(float f);
}
