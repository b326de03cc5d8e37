/*
 * Binds fragment_privacy: a header, a content text, a link text and a button, each looked up by id
 * in the inflated root.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class FragmentPrivacyBinding extends BaseBinding {
    public final LayoutHeaderBinding header;
    public final TextView content;
    public final TextView link;
    public final Button button;

    private FragmentPrivacyBinding(View root) {
        super(root);
        // Runs after super(root), so view() has a root to search; an absent id leaves its field
        // null.
        header = new LayoutHeaderBinding(view(R.id.header));
        content = view(R.id.content);
        link = view(R.id.link);
        button = view(R.id.button);
    }

    public static FragmentPrivacyBinding inflate(LayoutInflater inflater) {
        return new FragmentPrivacyBinding(inflateLayout(inflater, R.layout.fragment_privacy));
    }
}
