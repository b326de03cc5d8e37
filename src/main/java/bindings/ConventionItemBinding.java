/*
 * Holds the five views of an item_convention row. The caller passes these views in rather than the
 * binding looking them up, so they must all come from one inflated row.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of item_convention (written by hand: there is no build tool to generate it). */
public final class ConventionItemBinding implements ViewBinding {
    public final LinearLayout root;
    public final LinearLayout setContainer;
    public final ImageView setIcon;
    public final TextView setSubTitle;
    public final TextView setTitle;

    public ConventionItemBinding(LinearLayout root, LinearLayout setContainer, ImageView setIcon,
                                 TextView setSubTitle, TextView setTitle) {
        this.root = root;
        this.setContainer = setContainer;
        this.setIcon = setIcon;
        this.setSubTitle = setSubTitle;
        this.setTitle = setTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same root given to the constructor, which ViewBinding users attach or return
        // as the row's view.
        return root;
    }
}
