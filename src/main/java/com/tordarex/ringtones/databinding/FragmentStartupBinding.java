/*
 * Inflates fragment_startup and keeps only its root. No views inside it are looked up, so getRoot
 * is all it offers.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.tordarex.ringtones.R;

public final class FragmentStartupBinding extends BaseBinding {
    private FragmentStartupBinding(View root) {
        super(root);
    }

    public static FragmentStartupBinding inflate(LayoutInflater inflater) {
        return new FragmentStartupBinding(inflateLayout(inflater, R.layout.fragment_startup));
    }
}
