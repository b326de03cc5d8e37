/*
 * Binds the time-convention screen to the shared fragment_list layout: inflate() builds the root,
 * and ListScreenBinding finds the header and list inside it.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.tordarex.ringtones.R;

public final class FragmentTimeConventionBinding extends ListScreenBinding {
    private FragmentTimeConventionBinding(View root) {
        super(root);
    }

    public static FragmentTimeConventionBinding inflate(LayoutInflater inflater) {
        return new FragmentTimeConventionBinding(inflateLayout(inflater, R.layout.fragment_list));
    }
}
