package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/** View binding of item_feature (written by hand: there is no build tool to generate it). */
public final class FeatureItemBinding implements ViewBinding {
    public final MaterialCardView root;
    public final MaterialCardView featureItem;
    public final ImageView featureImage;
    public final MaterialTextView featureName;

    /** type: the layout variant the adapter inflated; item_feature has one. */
    public FeatureItemBinding(MaterialCardView root, MaterialCardView featureItem, ImageView featureImage,
                              MaterialTextView featureName, int type) {
        this.root = root;
        this.featureItem = featureItem;
        this.featureImage = featureImage;
        this.featureName = featureName;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
