/*
 * Binding for the daily duas list. Like the two azaan bindings it inflates fragment_list, and it
 * declares no fields of its own.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.tordarex.ringtones.R;

public final class FragmentDailyDuasBinding extends ListScreenBinding {
    private FragmentDailyDuasBinding(View root) {
        super(root);
    }

    public static FragmentDailyDuasBinding inflate(LayoutInflater inflater) {
        return new FragmentDailyDuasBinding(inflateLayout(inflater, R.layout.fragment_list));
    }
}
