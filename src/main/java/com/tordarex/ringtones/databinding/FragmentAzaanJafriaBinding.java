/*
 * Binding for the Jafria azaan screen over the same fragment_list layout as the azaan and daily
 * duas bindings, with no fields of its own.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.tordarex.ringtones.R;

public final class FragmentAzaanJafriaBinding extends ListScreenBinding {
    private FragmentAzaanJafriaBinding(View root) {
        super(root);
    }

    public static FragmentAzaanJafriaBinding inflate(LayoutInflater inflater) {
        return new FragmentAzaanJafriaBinding(inflateLayout(inflater, R.layout.fragment_list));
    }
}
