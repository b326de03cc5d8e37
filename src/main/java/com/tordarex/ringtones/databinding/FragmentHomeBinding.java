/*
 * Binds fragment_home: a banner text, a progress bar, and two lists, one for features and one for
 * ringtones.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarex.ringtones.R;

public final class FragmentHomeBinding extends BaseBinding {
    public final TextView banner;
    public final RecyclerView featuresList;
    public final ProgressBar progressBar;
    public final RecyclerView ringtonesList;

    private FragmentHomeBinding(View root) {
        // super(root) must run first, since view() searches the root it stores; an id absent from
        // the layout leaves its field null.
        super(root);
        banner = view(R.id.banner);
        featuresList = view(R.id.features_list);
        progressBar = view(R.id.progress_bar);
        ringtonesList = view(R.id.ringtones_list);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return new FragmentHomeBinding(inflateLayout(inflater, R.layout.fragment_home));
    }
}
