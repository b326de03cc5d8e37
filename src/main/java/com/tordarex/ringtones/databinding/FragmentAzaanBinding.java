/*
 * Binding for the azaan screen. It inflates the shared fragment_list layout, as the Jafria azaan
 * and daily duas bindings do, and declares no fields of its own.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.tordarex.ringtones.R;

public final class FragmentAzaanBinding extends ListScreenBinding {
    private FragmentAzaanBinding(View root) {
        super(root);
    }

    public static FragmentAzaanBinding inflate(LayoutInflater inflater) {
        return new FragmentAzaanBinding(inflateLayout(inflater, R.layout.fragment_list));
    }
}
