/*
 * Holds the views of one ringtone row, passed in already found, and returns root as the row's
 * view.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_ringtone (written by hand: there is no build tool to generate it). */
public final class RingtoneItemBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout, the row's top layout, which getRoot() hands back.
     */
    public final ConstraintLayout root;
    public final ImageView playButton;
    public final ImageView actionButton;
    public final TextView ringtoneTitle;
    public final TextView duration;
    public final ConstraintLayout toneItem;

    public RingtoneItemBinding(ConstraintLayout root, ImageView playButton, ImageView actionButton,
                               TextView ringtoneTitle, TextView duration, ConstraintLayout toneItem) {
        this.root = root;
        this.playButton = playButton;
        this.actionButton = actionButton;
        this.ringtoneTitle = ringtoneTitle;
        this.duration = duration;
        this.toneItem = toneItem;
    }

    @NonNull
    @Override
    public View getRoot() {
        // RingtoneViewHolder passes this root to RecyclerView.ViewHolder as the item view.
        return root;
    }
}
