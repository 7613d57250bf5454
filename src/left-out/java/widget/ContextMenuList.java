package widget;

import android.content.Context;
import android.widget.AbsListView;

import androidx.appcompat.widget.F0_2;

/**
 * List popup that puts its list view in single choice mode.
 */
public final class ContextMenuList extends F0_2 {
    public final SyncController helper;
    public final Context context;

    public ContextMenuList(Context context) {
        super(context, null, 2130903742);

        this.context = context;
        this.helper = new SyncController(this);
    }

    @Override
    public final void g() {
        // The list exists only after a first call, so single choice is set before calling again.
        if (this.d == null) {
            super.g();
            AbsListView lw = this.d;
            if (lw != null) {
                lw.setChoiceMode(1);
            }
        }

        super.g();
    }

}
