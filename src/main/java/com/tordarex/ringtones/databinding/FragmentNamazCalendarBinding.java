/*
 * Binds fragment_namaz_calendar, which has no shared header binding. It holds its own back, title
 * and menu views, a date text, previous and next buttons, an address text with a location button,
 * a progress bar and a recycler view.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarex.ringtones.R;

public final class FragmentNamazCalendarBinding extends BaseBinding {
    public final ImageView backButton;
    public final TextView titleView;
    public final ImageView menuButton;
    public final TextView dateView;
    public final ImageView prevButton;
    public final TextView addressView;
    public final ImageView locationButton;
    public final ImageView nextButton;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private FragmentNamazCalendarBinding(View root) {
        // Each view() call runs findViewById on the root stored by super(root). The ten lookups
        // happen once, and an absent id leaves its field null.
        super(root);
        backButton = view(R.id.back_button);
        titleView = view(R.id.title_view);
        menuButton = view(R.id.menu_button);
        dateView = view(R.id.date_view);
        prevButton = view(R.id.prev_button);
        addressView = view(R.id.address_view);
        locationButton = view(R.id.location_button);
        nextButton = view(R.id.next_button);
        progressBar = view(R.id.progress_bar);
        recyclerView = view(R.id.recycler_view);
    }

    public static FragmentNamazCalendarBinding inflate(LayoutInflater inflater) {
        return new FragmentNamazCalendarBinding(inflateLayout(inflater, R.layout.fragment_namaz_calendar));
    }
}
