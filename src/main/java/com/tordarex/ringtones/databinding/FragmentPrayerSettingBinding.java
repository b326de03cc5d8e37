/*
 * Binds fragment_prayer_setting: a header, five row views and six texts for the high latitude,
 * Asr, convention, corrections and time format settings.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class FragmentPrayerSettingBinding extends BaseBinding {
    public final LayoutHeaderBinding m;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final TextView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final TextView l;

    private FragmentPrayerSettingBinding(View root) {
        super(root);
        m = new LayoutHeaderBinding(view(R.id.header));
        // b to f are the rows, in the order high latitude, Asr, convention, corrections, time
        // format.
        b = view(R.id.high_latitude_row);
        c = view(R.id.asr_row);
        d = view(R.id.convention_row);
        e = view(R.id.corrections_row);
        f = view(R.id.time_format_row);
        // g to l are texts, and their order differs from the rows: corrections comes before
        // convention, which has two texts, angles then name.
        g = view(R.id.high_latitude_value);
        h = view(R.id.asr_value);
        i = view(R.id.corrections_value);
        j = view(R.id.convention_angles);
        k = view(R.id.convention_name);
        l = view(R.id.time_format_value);
    }

    public static FragmentPrayerSettingBinding inflate(LayoutInflater inflater) {
        return new FragmentPrayerSettingBinding(inflateLayout(inflater, R.layout.fragment_prayer_setting));
    }
}
