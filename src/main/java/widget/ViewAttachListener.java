/*
 * Callback contract for attaching and detaching a view, plus a query for whether it is selected.
 */
package widget;

import android.view.View;

public interface ViewAttachListener {
    void detachView(View view);

    boolean isSelected();

    void attachView(View view);
}
