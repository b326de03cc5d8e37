package com.tordarex.ringtones.presentation.features.calendar.adapters;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tordarex.ringtones.presentation.features.calendar.models.ConventionItem;

import bindings.ConventionItemBinding;
import calendarclicks.OnConventionItemClickListener;
import com.tordarex.ringtones.helpers.ClickBinder;
import conventions.ConventionViewHolder;
import listing.ItemDiffCallback;
import recycler.BaseListAdapter;
import utils.ViewFinder;

/**
 * List adapter for prayer-time convention rows. The check icon and its tint reflect the item's
 * selection.
 */
public final class ConventionAdapter extends BaseListAdapter<ConventionItem, ConventionViewHolder> {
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
        // When the holder has no binding, the row is left as it is and no click listener is
        // attached.
        if (binding != null) {
            binding.setTitle.setText(item.title);
            binding.setSubTitle.setText(item.subtitle);

            // Image and tint are set in both branches, because a recycled holder would otherwise
            // keep the previous row's state.
            if (item.isSelected) {
                binding.setIcon.setImageResource(2131230952);
                // SRC_IN keeps only the drawable's shape, its alpha, and fills it with the given
                // color.
                binding.setIcon.setColorFilter(ContextCompat.getColor(binding.root.getContext(), 2131100468), PorterDuff.Mode.SRC_IN);
            } else {
                binding.setIcon.setImageResource(2131230953);
                binding.setIcon.setColorFilter(ContextCompat.getColor(binding.root.getContext(), 2131100453), PorterDuff.Mode.SRC_IN);
            }


            LinearLayout lnrItem = binding.setContainer;

            // Reattached on each bind so that the click reports the item currently bound here.
            ClickBinder.bind(lnrItem, new ConventionSelectAction(this, item));
        }

    }

    @Override
    public ConventionViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558481, parent, false);
        LinearLayout layout = (LinearLayout) view;
        // Holds the id of the view being looked up, reported if it is missing
        int missingId = 2131362320;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, 2131362320);
        if (iconView != null) {
            missingId = 2131362401;
            TextView subtitleView = (TextView) ViewFinder.findChildViewById(view, 2131362401);
            if (subtitleView != null) {
                missingId = 2131362435;
                TextView titleView = (TextView) ViewFinder.findChildViewById(view, 2131362435);
                if (titleView != null) {
                    // The root LinearLayout is also the container, so a tap anywhere on the row
                    // triggers the click.
                    ConventionItemBinding binding = new ConventionItemBinding(layout, layout, iconView, subtitleView, titleView);
                    return new ConventionViewHolder(binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
