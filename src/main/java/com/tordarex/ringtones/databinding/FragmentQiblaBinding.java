/*
 * Binds fragment_qibla: a binding for the included no-location layout, a content group, four texts
 * for location, coordinates, sun times and degrees, and three images for the compass and the
 * qibla.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class FragmentQiblaBinding extends BaseBinding {
    public final LayoutNoLocationBinding includedNoLocation;
    public final View contentGroup;
    public final TextView tvLocation;
    public final TextView tvCoordinates;
    public final TextView tvSunTimes;
    public final TextView tvDegrees;
    public final ImageView ivCompass;
    public final ImageView ivQibla;
    public final ImageView ivQiblaFound;

    private FragmentQiblaBinding(View root) {
        super(root);
        // The include is reached by its id and wrapped in LayoutNoLocationBinding rather than
        // stored as a plain view.
        includedNoLocation = new LayoutNoLocationBinding(view(R.id.included_no_location));
        contentGroup = view(R.id.content_group);
        tvLocation = view(R.id.tv_location);
        tvCoordinates = view(R.id.tv_coordinates);
        tvSunTimes = view(R.id.tv_sun_times);
        tvDegrees = view(R.id.tv_degrees);
        // ivQibla and ivQiblaFound are two distinct images, looked up by separate ids.
        ivCompass = view(R.id.iv_compass);
        ivQibla = view(R.id.iv_qibla);
        ivQiblaFound = view(R.id.iv_qibla_found);
    }

    public static FragmentQiblaBinding inflate(LayoutInflater inflater) {
        return new FragmentQiblaBinding(inflateLayout(inflater, R.layout.fragment_qibla));
    }
}
