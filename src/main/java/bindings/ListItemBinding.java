package bindings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by the one-line list rows (item_dua, item_language), written by hand: a main
 * view, a detail view and a label.
 */
public final class ListItemBinding implements ViewBinding {
    public final ViewGroup root;
    public final View mainView;
    public final View detailView;
    public final TextView labelView;

    /** type tells which row layout this binds (0 item_dua, 2 item_language); nothing reads it. */
    public ListItemBinding(ViewGroup root, View mainView, View detailView, TextView labelView, int type) {
        this.root = root;
        this.mainView = mainView;
        this.detailView = detailView;
        this.labelView = labelView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
