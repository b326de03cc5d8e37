/*
 * Value holder for one home-screen feature tile: an id, a display name, an image resource and a
 * color resource. It provides equality and hashing over all four fields, a readable string and
 * Parcel writing. FeatureAdapter reads featureImage, featureName and itemColor to fill a card.
 */
package com.tordarex.ringtones.presentation.home.datamodel;

import parcel.ParcelableCreatorFactory;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import hashing.HashUtils;

public final class FeatureItem implements Parcelable {
    public static final Parcelable.Creator<FeatureItem> CREATOR = new ParcelableCreatorFactory(22);
    public final int id;
    public final String featureName;
    public final int featureImage;
    public final int itemColor;

    /**
     * The parameter order is id, featureImage, itemColor, featureName, which differs from both the
     * field order and the parcel order. Callers must pass the two trailing ints in this order.
     */
    public FeatureItem(int id, int featureImage, int itemColor, String featureName) {
        Intrinsics.checkNotNullParameter(featureName, "featureName");
        this.id = id;
        this.featureName = featureName;
        this.featureImage = featureImage;
        this.itemColor = itemColor;
    }

    public final int hashCode() {
        // Combines id's hash times 31 with featureName, adds featureImage and multiplies by 31,
        // then adds itemColor. All four fields that equals compares take part.
        return Integer.hashCode(this.itemColor) + ((Integer.hashCode(this.featureImage) + HashUtils.combine(Integer.hashCode(this.id) * 31, 31, this.featureName)) * 31);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureItem)) {
            return false;
        }
        FeatureItem featureItem = (FeatureItem) obj;
        if (this.id != featureItem.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.featureName, featureItem.featureName)) {
            return false;
        }
        if (this.featureImage != featureItem.featureImage) {
            return false;
        }
        return this.itemColor == featureItem.itemColor;
    }

    public final String toString() {
        return "FeatureItem(id=" + this.id + ", featureName=" + this.featureName + ", featureImage=" + this.featureImage + ", itemColor=" + this.itemColor + ")";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Written as id, featureName, featureImage, itemColor; reading back must follow this
        // order, not the constructor's.
        parcel.writeInt(this.id);
        parcel.writeString(this.featureName);
        parcel.writeInt(this.featureImage);
        parcel.writeInt(this.itemColor);
    }
}
