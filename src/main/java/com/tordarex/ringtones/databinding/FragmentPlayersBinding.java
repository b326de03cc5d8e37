/*
 * Binds fragment_players, fourteen views in all: a back button, a cover image, title, artist and
 * status texts, a seek bar, five controls from shuffle to repeat, and set, download and share
 * buttons.
 */
package com.tordarex.ringtones.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordarex.ringtones.R;

public final class FragmentPlayersBinding extends BaseBinding {
    public final ImageView backButton;
    public final ImageView coverImage;
    public final TextView marqueeTitle;
    public final TextView artistName;
    public final TextView statusText;
    public final SeekBar seekBar;
    public final ImageView shuffleButton;
    public final ImageView previousButton;
    public final ImageView playPauseButton;
    public final ImageView nextButton;
    public final ImageView repeatButton;
    public final ImageView setButton;
    public final ImageView downloadButton;
    public final ImageView shareButton;

    private FragmentPlayersBinding(View root) {
        // All fourteen lookups run once, after super(root) has stored the root that view()
        // searches. Each needs its id in fragment_players, or the field is null.
        super(root);
        backButton = view(R.id.back_button);
        coverImage = view(R.id.cover_image);
        marqueeTitle = view(R.id.marquee_title);
        artistName = view(R.id.artist_name);
        statusText = view(R.id.status_text);
        seekBar = view(R.id.seek_bar);
        shuffleButton = view(R.id.shuffle_button);
        previousButton = view(R.id.previous_button);
        playPauseButton = view(R.id.play_pause_button);
        nextButton = view(R.id.next_button);
        repeatButton = view(R.id.repeat_button);
        setButton = view(R.id.set_button);
        downloadButton = view(R.id.download_button);
        shareButton = view(R.id.share_button);
    }

    /**
     * Inflates with no parent, so the root's layout params are not applied until it is attached.
     */
    public static FragmentPlayersBinding inflate(LayoutInflater inflater) {
        return new FragmentPlayersBinding(inflateLayout(inflater, R.layout.fragment_players));
    }
}
