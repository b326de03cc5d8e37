/*
 * Finds the header's views once, under the given root, and exposes each view under several field
 * names so that every name reaches the same view.
 */
package com.tordarex.ringtones.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarex.ringtones.R;

/** layout_header: the screens name its title and back button differently, so each name is kept. */
public final class LayoutHeaderBinding extends BaseBinding {
    public final TextView title;
    public final TextView titleView;
    public final TextView headerTitle;
    public final TextView d;
    public final ImageView backButton;
    public final ImageView headerButton;
    public final ImageView c;
    public final ImageView shareButton;

    public LayoutHeaderBinding(View root) {
        super(root);
        // All four title fields hold the one view found by R.id.title, so setting text through
        // headerTitle changes what title, titleView and d show.
        title = titleView = headerTitle = d = view(R.id.title);
        // All three button fields point at the same R.id.back_button view, so a click listener set
        // through any of them replaces the others.
        backButton = headerButton = c = view(R.id.back_button);
        shareButton = view(R.id.share_button);
    }
}
