/*
 * Lists prayer-time conventions as radio-style rows, with one ConventionItem per row.
 * onCreateViewHolder inflates the row, finds its icon, title and subtitle views and wraps them in
 * a ConventionItemBinding for a ConventionViewHolder. onBindViewHolder fills in the texts and sets
 * a checked or unchecked icon tinted by selection. It then hands the row container and a
 * ConventionSelectAction, built from this adapter and the item, to ClickBinder, so the action can
 * reach the listener stored here.
 */
package com.tordarex.ringtones.presentation.features.calendar.adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tordarex.ringtones.R;
import com.tordarex.ringtones.presentation.features.calendar.models.ConventionItem;

import bindings.ConventionItemBinding;
import calendarclicks.OnConventionItemClickListener;
import com.tordarex.ringtones.helpers.ClickBinder;
import conventions.ConventionViewHolder;
import listing.ItemDiffCallback;
import recycler.BaseListAdapter;
import utils.ViewFinder;

public final class ConventionAdapter extends BaseListAdapter<ConventionItem, ConventionViewHolder> {
    /**
     * Static, so one diff callback is shared by every instance and passed to the base adapter by
     * the constructor.
     */
    public final static ItemDiffCallback diffCallBack = new ItemDiffCallback(2);
    public final OnConventionItemClickListener conventionClickListener;

    public ConventionAdapter(OnConventionItemClickListener onConventionItemClickListener) {
        super(diffCallBack);
        this.conventionClickListener = onConventionItemClickListener;
    }

    @Override
    public void onBindViewHolder(ConventionViewHolder holder, int position) {
        ConventionItem item = getItem(position);
        ConventionItemBinding binding = holder.binding;
        // A holder without a binding is left untouched rather than failing.
        if (binding != null) {
            binding.setTitle.setText(item.title);
            binding.setSubTitle.setText(item.subtitle);

            // Both branches set the icon and its tint, because a recycled holder still shows the
            // previous row's state.
            if (item.isSelected) {
                binding.setIcon.setImageResource(R.drawable.ic_radio_checked);
                // SRC_IN keeps the drawable's shape and replaces its colour with the given one, so
                // the same drawable appears in the accent colour or the unselected colour.
                binding.setIcon.setColorFilter(ContextCompat.getColor(binding.root.getContext(), R.color.selected_accent), PorterDuff.Mode.SRC_IN);
            } else {
                binding.setIcon.setImageResource(R.drawable.ic_radio_unchecked);
                binding.setIcon.setColorFilter(ContextCompat.getColor(binding.root.getContext(), R.color.icon_unselected), PorterDuff.Mode.SRC_IN);
            }


            LinearLayout lnrItem = binding.setContainer;

            // This runs again on every bind, so a recycled row's action always refers to the item
            // it currently shows.
            ClickBinder.bind(lnrItem, new ConventionSelectAction(this, item));
        }

    }

    @Override
    public ConventionViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_convention, parent, false);
        // The row layout's root must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout layout = (LinearLayout) view;
        // Holds the id of the view being looked up, reported if it is missing
        int missingId = R.id.set_icon;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, R.id.set_icon);
        if (iconView != null) {
            // missingId is updated before each lookup so the exception names the first view not
            // found; if set_icon and set_sub_title are found but set_title is not, the message
            // names set_title.
            missingId = R.id.set_sub_title;
            TextView subtitleView = (TextView) ViewFinder.findChildViewById(view, R.id.set_sub_title);
            if (subtitleView != null) {
                missingId = R.id.set_title;
                TextView titleView = (TextView) ViewFinder.findChildViewById(view, R.id.set_title);
                if (titleView != null) {
                    // The inflated LinearLayout is passed twice, once as the binding's root and
                    // once as a second layout argument.
                    ConventionItemBinding binding = new ConventionItemBinding(layout, layout, iconView, subtitleView, titleView);
                    return new ConventionViewHolder(binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
