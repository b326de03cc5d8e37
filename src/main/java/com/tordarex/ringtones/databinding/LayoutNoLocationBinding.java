/*
 * Holds the no-location layout's message and permission button, found by id under the given root,
 * so a screen can set the text and the tap handler.
 */
package com.tordarex.ringtones.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class LayoutNoLocationBinding extends BaseBinding {
    public final TextView tvNoLocationMessage;
    public final Button btnGetLocationPermission;

    public LayoutNoLocationBinding(View root) {
        super(root);
        tvNoLocationMessage = view(R.id.tv_no_location_message);
        btnGetLocationPermission = view(R.id.btn_get_location_permission);
    }
}
