/*
 * Binds fragment_manual_correction: a header, then a row view and a value text for each of five
 * prayers (Fajr, Dhuhr, Asr, Maghrib and Isha), with no Sunrise pair.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class FragmentManualCorrectionBinding extends BaseBinding {
    public final LayoutHeaderBinding header;
    /**
     * Fields come in row and value pairs, and the constructor fills them in the same prayer order.
     * Adding a prayer means a new id pair in the layout and here.
     */
    public final View fajrRow;
    public final TextView fajrValue;
    public final View dhuhrRow;
    public final TextView dhuhrValue;
    public final View asrRow;
    public final TextView asrValue;
    public final View maghribRow;
    public final TextView maghribValue;
    public final View ishaRow;
    public final TextView ishaValue;

    private FragmentManualCorrectionBinding(View root) {
        super(root);
        // The header view is wrapped in its own binding, not stored raw.
        header = new LayoutHeaderBinding(view(R.id.header));
        fajrRow = view(R.id.fajr_row);
        fajrValue = view(R.id.fajr_value);
        dhuhrRow = view(R.id.dhuhr_row);
        dhuhrValue = view(R.id.dhuhr_value);
        asrRow = view(R.id.asr_row);
        asrValue = view(R.id.asr_value);
        maghribRow = view(R.id.maghrib_row);
        maghribValue = view(R.id.maghrib_value);
        ishaRow = view(R.id.isha_row);
        ishaValue = view(R.id.isha_value);
    }

    public static FragmentManualCorrectionBinding inflate(LayoutInflater inflater) {
        return new FragmentManualCorrectionBinding(inflateLayout(inflater, R.layout.fragment_manual_correction));
    }
}
