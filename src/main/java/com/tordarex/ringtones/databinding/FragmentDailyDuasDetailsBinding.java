/*
 * Binds fragment_daily_duas_details: a header and three texts for a dua's title, Arabic and
 * translation, looked up once when the binding is built.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class FragmentDailyDuasDetailsBinding extends BaseBinding {
    public final LayoutHeaderBinding header;
    public final TextView titleText;
    public final TextView arabicText;
    public final TextView translatedText;

    private FragmentDailyDuasDetailsBinding(View root) {
        super(root);
        header = new LayoutHeaderBinding(view(R.id.header));
        titleText = view(R.id.title_text);
        arabicText = view(R.id.arabic_text);
        translatedText = view(R.id.translated_text);
    }

    public static FragmentDailyDuasDetailsBinding inflate(LayoutInflater inflater) {
        // inflateLayout inflates with no parent, so the root stays unattached until the caller
        // attaches it.
        return new FragmentDailyDuasDetailsBinding(inflateLayout(inflater, R.layout.fragment_daily_duas_details));
    }
}
