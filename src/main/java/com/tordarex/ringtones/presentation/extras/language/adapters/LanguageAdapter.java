/*
 * Shows a list of languages as radio-style rows, with one LanguageItem per row. onCreateViewHolder
 * inflates the row layout and wraps its icon and name views in a ListItemBinding held by a
 * LanguageViewHolder. onBindViewHolder then sets each row's text colour, radio icon and background
 * from the item's isSelected flag. Taps on a row go through ClickBinder to a LanguageSelectAction
 * that carries this adapter and the row's item, so the action can reach the listener stored here.
 */
package com.tordarex.ringtones.presentation.extras.language.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.tordarex.ringtones.R;
import com.tordarex.ringtones.presentation.extras.language.datamodel.LanguageItem;
import com.google.android.material.textview.MaterialTextView;

import bindings.ListItemBinding;
import com.tordarex.ringtones.helpers.ClickBinder;
import languageclicks.OnLanguageItemClickListener;
import listing.ItemDiffCallback;
import listing.LanguageViewHolder;
import recycler.BaseListAdapter;
import utils.ViewFinder;

public final class LanguageAdapter extends BaseListAdapter<LanguageItem, LanguageViewHolder> {
    /**
     * Static, so one diff callback is shared by every adapter instance; the constructor hands it
     * to the base adapter to compare old and new lists.
     */
    public static final ItemDiffCallback diffCallback = new ItemDiffCallback(0);
    public final OnLanguageItemClickListener languageClickListener;

    public LanguageAdapter(OnLanguageItemClickListener onLanguageItemClickListener) {
        super(diffCallback);
        this.languageClickListener = onLanguageItemClickListener;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageItem item = getItem(position);
        ListItemBinding binding = holder.binding;
        ((MaterialTextView) binding.labelView).setText(item.languageName);
        boolean isSelected = item.isSelected;
        ImageView icon = (ImageView) binding.mainView;
        TextView title = (MaterialTextView) binding.labelView;
        View langItem = (ConstraintLayout) binding.detailView;
        View root = (ConstraintLayout) binding.root;
        // Both branches set all three of colour, icon and background, because holders are reused
        // and a row last bound as selected must be fully reset when it shows an unselected item.
        if (isSelected) {
            title.setTextColor(ContextCompat.getColor(root.getContext(), R.color.selected_accent));
            icon.setImageResource(R.drawable.ic_radio_checked);
            langItem.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.bg_language_selected));
        } else {
            title.setTextColor(ContextCompat.getColor(root.getContext(), R.color.text_unselected));
            icon.setImageResource(R.drawable.ic_radio_unchecked);
            langItem.setBackground(ContextCompat.getDrawable(root.getContext(), R.drawable.bg_language_unselected));
        }

        // This runs again on every bind, so a recycled row's action always carries the item now at
        // this position rather than one shown earlier.
        ClickBinder.bind(langItem, new LanguageSelectAction(this, item));

    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        // Holds the id of the view being looked up, reported if it is missing
        int missingId = R.id.language_icon;
        ImageView iconView = (ImageView) ViewFinder.findChildViewById(view, R.id.language_icon);
        if (iconView != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            // missingId is updated before each lookup so the exception names the first view not
            // found; if language_icon is found but language_name is not, the message names
            // language_name.
            missingId = R.id.language_name;
            MaterialTextView nameView = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.language_name);
            if (nameView != null) {
                // The root ConstraintLayout is passed twice, and onBindViewHolder reads it back as
                // detailView, so the whole row gets the background and the click action.
                ListItemBinding binding = new ListItemBinding(layout, iconView, layout, nameView, 2);
                return new LanguageViewHolder(binding);
            }
        }
        // getResourceName turns the id into its full resource name, which is added to the message
        // of the thrown exception.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
