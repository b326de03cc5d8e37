/*
 * Binds fragment_startup_ft: a progress bar, a language title text and a language list, found by
 * id once the root is inflated.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarex.ringtones.R;

public final class FragmentStartupFtBinding extends BaseBinding {
    public final ProgressBar progressBar;
    public final TextView languageTitle;
    public final RecyclerView languageList;

    private FragmentStartupFtBinding(View root) {
        super(root);
        // Runs after super(root) stores the root that view() searches; an id absent from
        // fragment_startup_ft leaves its field null.
        progressBar = view(R.id.progress_bar);
        languageTitle = view(R.id.language_title);
        languageList = view(R.id.language_list);
    }

    public static FragmentStartupFtBinding inflate(LayoutInflater inflater) {
        return new FragmentStartupFtBinding(inflateLayout(inflater, R.layout.fragment_startup_ft));
    }
}
