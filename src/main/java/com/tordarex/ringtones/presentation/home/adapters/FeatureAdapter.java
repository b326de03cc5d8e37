/*
 * Shows FeatureItem cards in a list. onCreateViewHolder inflates item_feature, checks that its
 * image and name views exist, and wraps them with the root card in a FeatureItemBinding held by a
 * FeatureViewHolder. onBindViewHolder fills those views from the item at a position and binds a
 * FeatureClickAction that receives this adapter and the item. Diffing uses the shared
 * ITEM_DIFF_CALLBACK handed to the base class.
 */
package com.tordarex.ringtones.presentation.home.adapters;

import utils.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.tordarex.ringtones.R;
import com.tordarex.ringtones.presentation.home.datamodel.FeatureItem;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import databinding.FeatureItemBinding;

import listing.ItemDiffCallback;

import holders.FeatureViewHolder;

import listeners.OnFeatureClickListener;

import com.tordarex.ringtones.helpers.ClickBinder;

import recycler.BaseListAdapter;

public final class FeatureAdapter extends BaseListAdapter<FeatureItem, FeatureViewHolder> {
    /**
     * A single diff callback instance is shared by every FeatureAdapter and passed to the base
     * list adapter in the constructor.
     */
    public static final ItemDiffCallback ITEM_DIFF_CALLBACK = new ItemDiffCallback(5);
    public final OnFeatureClickListener onFeatureClickListener;

    public FeatureAdapter(OnFeatureClickListener onFeatureClickListener) {
        super(ITEM_DIFF_CALLBACK);
        Intrinsics.checkNotNullParameter(onFeatureClickListener, "onFeatureClickListener");
        this.onFeatureClickListener = onFeatureClickListener;
    }

    @Override
    public final void onBindViewHolder(FeatureViewHolder holder, int position) {
        FeatureItem item = getItem(position);
        FeatureItemBinding featureItemBinding = holder.binding;
        // itemColor is a color resource id, so it is resolved against the row's context before
        // being set as the card background.
        featureItemBinding.featureItem.setCardBackgroundColor(ContextCompat.getColor(featureItemBinding.root.getContext(), item.itemColor));
        featureItemBinding.featureImage.setImageResource(item.featureImage);
        featureItemBinding.featureName.setText(item.featureName);
        MaterialCardView materialCardView = featureItemBinding.featureItem;
        Intrinsics.checkNotNullExpressionValue(materialCardView, "featureItem");
        // The click action is rebound on every bind, so a recycled card reports the item it now
        // shows rather than the one it held before.
        ClickBinder.bind(materialCardView, new FeatureClickAction(this, item));
    }

    @Override
    public final FeatureViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_feature, viewGroup, false);
        MaterialCardView cardView = (MaterialCardView) view;
        // id of the child view looked up last, reported if it is missing
        int id = R.id.feature_image;
        // Each child is looked up in turn, and id is set before each lookup, so the exception
        // below names the child that was missing.
        ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, R.id.feature_image);
        if (imageView != null) {
            id = R.id.feature_name;
            MaterialTextView textView = (MaterialTextView) ViewFinder.findChildViewById(view, R.id.feature_name);
            if (textView != null) {
                // The same card view is passed as the first two binding arguments.
                FeatureItemBinding binding = new FeatureItemBinding(cardView, cardView, imageView, textView, 1);
                return new FeatureViewHolder(binding);
            }
        }
        // Example: if feature_image is found but feature_name is not, id holds R.id.feature_name
        // and its resource name goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
