/*
 * Pre-draw hook with two modes. In mode 0 it sets a text view's line limit from the
 * KoinQualifierHolder's params: it uses maxLines when the text is long enough, and otherwise lifts
 * the limit. When the limit changes, it cancels the frame and sets maxLinesUpdated; the next pass
 * clears that flag and calls onUpdateFinished. Any other mode calls p(0) on the target
 * CoordinatorLayout and lets drawing proceed.
 */
package ui.measure;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class MaxLinesPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int mode;
    public final Object target;

    public MaxLinesPreDrawListener(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        switch (this.mode) {
            case 0:
                KoinQualifierHolder koinQualifierHolder = (KoinQualifierHolder) this.target;
                LineLimitParams lineLimitParams = koinQualifierHolder.params;
                // With no params, or with empty text, there is nothing to limit, so drawing goes
                // on unchanged.
                if (lineLimitParams == null) {
                    return true;
                }
                A7.u_2 textView = koinQualifierHolder.textView;
                if (TextUtils.isEmpty(textView.getText())) {
                    return true;
                }
                // A set flag means the previous pass changed the limit and cancelled its frame, so
                // this pass lets the frame draw and reports completion.
                if (koinQualifierHolder.maxLinesUpdated) {
                    koinQualifierHolder.onUpdateFinished();
                    koinQualifierHolder.maxLinesUpdated = false;
                    return true;
                }
                int lineCount = textView.getLineCount();
                // Example with maxLines 3 and minHiddenLines 2: text of 5 lines stays unlimited
                // because 5 <= 5, while text of 6 lines is capped at 3.
                int i = lineLimitParams.maxLines;
                // Lines are limited only when enough of them would be hidden.
                if (lineCount <= lineLimitParams.minHiddenLines + i) {
                    i = Integer.MAX_VALUE;
                }
                if (i != textView.getMaxLines()) {
                    textView.setMaxLines(i);
                    koinQualifierHolder.maxLinesUpdated = true;
                    // Returning false cancels this drawing pass, so the view is never drawn with
                    // the old limit.
                    return false;
                }
                koinQualifierHolder.onUpdateFinished();
                return true;
            default:
                ((CoordinatorLayout) this.target).p(0);
                return true;
        }
    }
}
