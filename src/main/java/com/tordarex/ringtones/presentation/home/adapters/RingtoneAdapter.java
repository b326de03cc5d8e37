package com.tordarex.ringtones.presentation.home.adapters;

import C0.J_2;
import C0.p0_2;

import utils.ViewFinder;

import V5.e_2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordarex.ringtones.R;
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem;
import com.google.android.material.textview.MaterialTextView;

import databinding.RingtoneItemBinding;

import diff.ItemDiffCallback;

import holders.RingtoneViewHolder;

import listeners.OnRingtoneClickListener;

import clicks.ClickBinder;

/**
 * Rows for the ringtone list. The play button, the action button and the whole row each get their
 * own click action carrying the item and its position.
 */
public final class RingtoneAdapter extends J_2 {
    public static final ItemDiffCallback ITEM_DIFF_CALLBACK = new ItemDiffCallback(6);
    public final OnRingtoneClickListener onRingItemClickListener;

    public RingtoneAdapter(OnRingtoneClickListener onRingtoneClickListener) {
        e_2.e(onRingtoneClickListener, "onRingItemClickListener");
        super(ITEM_DIFF_CALLBACK);
        this.onRingItemClickListener = onRingtoneClickListener;
    }

    @Override
    public final void c(p0_2 holder, int position) {
        RingtoneViewHolder ringtoneViewHolder = (RingtoneViewHolder) holder;
        RingtoneItem item = (RingtoneItem) e(position);
        RingtoneItemBinding ringtoneItemBinding = ringtoneViewHolder.binding;
        ((ConstraintLayout) ringtoneItemBinding.toneItem).setBackgroundResource(item.background);
        ringtoneItemBinding.ringtoneTitle.setText(item.ringtoneTitle);
        ringtoneItemBinding.duration.setText(item.duration);
        ImageView imageView = (ImageView) ringtoneItemBinding.playButton;
        // The icon is set from isPlaying on every bind, both ways, so a reused row never keeps the
        // play or pause icon of the item it showed before.
        if (item.isPlaying) {
            imageView.setImageResource(R.drawable.ic_pause);
        } else {
            imageView.setImageResource(R.drawable.ic_play);
        }
        ClickBinder.bind(imageView, new RingtoneAdapter$onBindViewHolder$1$1(this, item, position));
        ImageView imageView2 = (ImageView) ringtoneItemBinding.actionButton;
        ClickBinder.bind(imageView2, new RingtoneAdapter$onBindViewHolder$1$2(this, item, position));
        ConstraintLayout constraintLayout = (ConstraintLayout) ringtoneItemBinding.toneItem;
        e_2.d(constraintLayout, "toneItem");
        ClickBinder.bind(constraintLayout, new RingtoneAdapter$onBindViewHolder$1$3(this, item, position));
    }

    /**
     * Inflates the row without attaching it to parent and requires all four child views. The root
     * is cast to ConstraintLayout, so the layout's root must be one.
     */
    @Override
    public final p0_2 d(ViewGroup viewGroup) {
        e_2.e(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558482, viewGroup, false);
        // id of the child view looked up last, reported if it is missing
        int id = 2131361955;
        // id is updated before each lookup, so the exception below names the first view not found
        // and no later lookup runs.
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, 2131361955);
        if (imageView != null) {
            id = 2131361929;
            ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, 2131361929);
            if (imageView2 != null) {
                id = 2131362227;
                MaterialTextView textView = (MaterialTextView) ViewFinder.findChildViewById(view, 2131362227);
                if (textView != null) {
                    id = 2131362228;
                    MaterialTextView textView2 = (MaterialTextView) ViewFinder.findChildViewById(view, 2131362228);
                    if (textView2 != null) {
                        ConstraintLayout layout = (ConstraintLayout) view;
                        RingtoneItemBinding binding = new RingtoneItemBinding(layout, imageView, imageView2, textView, textView2, layout);
                        return new RingtoneViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
