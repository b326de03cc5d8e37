/*
 * Lists RingtoneItem rows, each with a play or pause button, an action button and a clickable row.
 * onCreateViewHolder inflates item_ringtone and checks that four child views exist before building
 * a RingtoneItemBinding. onBindViewHolder fills the title, duration and background, then attaches
 * three click actions, each given this adapter and the item. The play icon reflects the item's
 * isPlaying flag at bind time, so a change to that flag appears only after the row is bound again.
 */
package com.tordarex.ringtones.presentation.home.adapters;

import utils.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordarex.ringtones.R;
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem;
import com.google.android.material.textview.MaterialTextView;

import databinding.RingtoneItemBinding;

import listing.ItemDiffCallback;

import holders.RingtoneViewHolder;

import listeners.OnRingtoneClickListener;

import com.tordarex.ringtones.helpers.ClickBinder;

import recycler.BaseListAdapter;

public final class RingtoneAdapter extends BaseListAdapter<RingtoneItem, RingtoneViewHolder> {
    public static final ItemDiffCallback ITEM_DIFF_CALLBACK = new ItemDiffCallback(6);
    public final OnRingtoneClickListener onRingItemClickListener;

    public RingtoneAdapter(OnRingtoneClickListener onRingtoneClickListener) {
        super(ITEM_DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(onRingtoneClickListener, "onRingItemClickListener");
        this.onRingItemClickListener = onRingtoneClickListener;
    }

    @Override
    public final void onBindViewHolder(RingtoneViewHolder holder, int position) {
        RingtoneItem item = getItem(position);
        RingtoneItemBinding ringtoneItemBinding = holder.binding;
        ringtoneItemBinding.toneItem.setBackgroundResource(item.background);
        ringtoneItemBinding.ringtoneTitle.setText(item.ringtoneTitle);
        ringtoneItemBinding.duration.setText(item.duration);
        ImageView imageView = ringtoneItemBinding.playButton;
        // The icon is chosen from the item's own flag, not from any state kept in the holder:
        // pause while the item is playing, play otherwise.
        if (item.isPlaying) {
            imageView.setImageResource(R.drawable.ic_pause);
        } else {
            imageView.setImageResource(R.drawable.ic_play);
        }
        // Only the play action also receives the position. All three listeners are replaced on
        // every bind, so a recycled row never keeps an earlier item's actions.
        ClickBinder.bind(imageView, new RingtonePlayAction(this, item, position));
        ImageView imageView2 = ringtoneItemBinding.actionButton;
        ClickBinder.bind(imageView2, new RingtoneDialogAction(this, item));
        ConstraintLayout constraintLayout = ringtoneItemBinding.toneItem;
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "toneItem");
        // The whole row, toneItem, gets its own action, separate from the two buttons inside it.
        ClickBinder.bind(constraintLayout, new RingtoneNavigateAction(this, item));
    }

    @Override
    public final RingtoneViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ringtone, viewGroup, false);
        // id of the child view looked up last, reported if it is missing
        int id = R.id.play_button;
        // Lookups run in the order play_button, action_button, ringtone_title, ringtone_duration,
        // and id is updated before each one, so the first missing view is the one named in the
        // exception.
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.play_button);
        if (imageView != null) {
            id = R.id.action_button;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, R.id.action_button);
            if (imageView2 != null) {
                id = R.id.ringtone_title;
                MaterialTextView textView = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.ringtone_title);
                if (textView != null) {
                    id = R.id.ringtone_duration;
                    MaterialTextView textView2 = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.ringtone_duration);
                    if (textView2 != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        // The root ConstraintLayout is passed as both the first and the last
                        // binding argument.
                        RingtoneItemBinding binding = new RingtoneItemBinding(layout, imageView, imageView2, textView, textView2, layout);
                        return new RingtoneViewHolder(binding);
                    }
                }
            }
        }
        // Example: if play_button and action_button are present but ringtone_title is absent, id
        // is R.id.ringtone_title and that name is reported; ringtone_duration is never looked up.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
