/*
 * Shows the dua list as cards, each with a counter and a title taken from a DuaItem.
 * onCreateViewHolder inflates the card, finds its title and counter views and wraps them with the
 * card in a ListItemBinding for a DuaViewHolder. onBindViewHolder writes the counter and the title
 * into those views. It then hands the card and a DuaItemClickAction, built from this adapter and
 * the item, to ClickBinder, so the action can reach the listener stored here.
 */
package com.tordarex.ringtones.presentation.features.dua.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordarex.ringtones.R;
import com.tordarex.ringtones.presentation.features.dua.datamodel.DuaItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import bindings.ListItemBinding;
import com.tordarex.ringtones.helpers.ClickBinder;
import duaclicks.OnDuaClickListener;
import duas.DuaViewHolder;
import listing.ItemDiffCallback;
import recycler.BaseListAdapter;
import utils.ViewFinder;

public final class DuaAdapter extends BaseListAdapter<DuaItem, DuaViewHolder> {
    /**
     * Static, so one diff callback is shared by every instance and passed to the base adapter by
     * the constructor.
     */
    public static final ItemDiffCallback diffCallback = new ItemDiffCallback(4);
    public final OnDuaClickListener duaClickListener;

    public DuaAdapter(OnDuaClickListener onDuaClickListener) {
        super(diffCallback);
        this.duaClickListener = onDuaClickListener;
    }

    @Override
    public void onBindViewHolder(DuaViewHolder holder, int position) {
        DuaItem item = getItem(position);
        // The counter is an int, so it is turned into text with String.valueOf first; passing the
        // int to setText directly would make it look up a string resource with that id.
        ListItemBinding binding = holder.binding;
        ((MaterialTextView) binding.labelView).setText(String.valueOf(item.counter));
        ((MaterialTextView) binding.detailView).setText(item.title);

        // The card is what onBindViewHolder reads as mainView, so the whole card takes the click.
        // The action is rebuilt on each bind, so a recycled card acts on its current item.
        MaterialCardView dua = (MaterialCardView) binding.mainView;
        ClickBinder.bind(dua, new DuaItemClickAction(this, item));
    }

    @Override
    public DuaViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dua, parent, false);
        // The item layout's root must be a MaterialCardView, or this cast throws
        // ClassCastException.
        MaterialCardView card = (MaterialCardView) view;
        // Holds the id of the view being looked up, reported if it is missing
        int missingId = R.id.dua_title;
        MaterialTextView titleView = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.dua_title);
        if (titleView != null) {
            // missingId is updated before each lookup so the exception names the first view not
            // found; if dua_title is found but dua_counter is not, the message names dua_counter.
            missingId = R.id.dua_counter;
            MaterialTextView counterView = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.dua_counter);
            if (counterView != null) {
                // The card fills both the root slot and the slot read back as mainView. titleView
                // and counterView fill the slots that onBindViewHolder reads as detailView and
                // labelView.
                ListItemBinding binding = new ListItemBinding((ViewGroup) card, (View) card, (View) titleView, (TextView) counterView, 0);
                return new DuaViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
