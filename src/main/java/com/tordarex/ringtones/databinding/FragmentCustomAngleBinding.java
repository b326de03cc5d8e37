/*
 * Binds fragment_custom_angle: a header, plus a row and a value text for each of the Fajr and Isha
 * angles, all found by id under the root.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class FragmentCustomAngleBinding extends BaseBinding {
    public final LayoutHeaderBinding header;
    public final View fajrLayout;
    public final TextView fajrValue;
    public final View ishaLayout;
    public final TextView ishaValue;

    private FragmentCustomAngleBinding(View root) {
        super(root);
        // Lookups come after super(root), which sets the root that view() searches; an id absent
        // from the layout yields null here.
        header = new LayoutHeaderBinding(view(R.id.header));
        fajrLayout = view(R.id.fajr_layout);
        fajrValue = view(R.id.fajr_value);
        ishaLayout = view(R.id.isha_layout);
        ishaValue = view(R.id.isha_value);
    }

    public static FragmentCustomAngleBinding inflate(LayoutInflater inflater) {
        return new FragmentCustomAngleBinding(inflateLayout(inflater, R.layout.fragment_custom_angle));
    }
}
