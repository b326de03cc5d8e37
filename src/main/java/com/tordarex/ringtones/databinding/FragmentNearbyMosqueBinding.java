/*
 * Binds fragment_nearby_mosque. Besides the root it exposes only its header, wrapped as a
 * LayoutHeaderBinding around the view with id header.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.tordarex.ringtones.R;

public final class FragmentNearbyMosqueBinding extends BaseBinding {
    public final LayoutHeaderBinding header;

    private FragmentNearbyMosqueBinding(View root) {
        super(root);
        header = new LayoutHeaderBinding(view(R.id.header));
    }

    public static FragmentNearbyMosqueBinding inflate(LayoutInflater inflater) {
        return new FragmentNearbyMosqueBinding(inflateLayout(inflater, R.layout.fragment_nearby_mosque));
    }
}
