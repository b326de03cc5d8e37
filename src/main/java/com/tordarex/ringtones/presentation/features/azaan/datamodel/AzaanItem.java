/*
 * An immutable value for one entry of the azaan list: a counter, Arabic text with its translation,
 * two colour ints and an isFajirAzaan flag. equals compares all six fields, the ints and the
 * boolean by value and the strings through ValueChecks.areEqual. The item can be written to a
 * Parcel and rebuilt by CREATOR.
 */
package com.tordarex.ringtones.presentation.features.azaan.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import checks.ValueChecks;
import hashing.HashUtils;
import parcel.ParcelableCreatorFactory;

public final class AzaanItem implements Parcelable {
    /**
     * Android's Parcelable machinery only finds the rebuilding factory if it is a public static
     * field named CREATOR.
     */
    public static final Creator<AzaanItem> CREATOR = new ParcelableCreatorFactory(3);
    public final int counter;
    public final String arabic;
    public final String translation;
    /**
     * Both colours are plain ints, stored and compared as given; nothing here checks that they
     * hold valid colours.
     */
    public final int itemColor;
    public final int colorOnItem;
    public final boolean isFajirAzaan;

    /**
     * The parameter order differs from the field order, with both colour ints placed before the
     * two strings. A caller that swaps counter and a colour still compiles, so take care at call
     * sites.
     */
    public AzaanItem(int counter, int itemColor, int colorOnItem, String arabic, String translation, boolean isFajirAzaan) {
        this.counter = counter;
        this.arabic = arabic;
        this.translation = translation;
        this.itemColor = itemColor;
        this.colorOnItem = colorOnItem;
        this.isFajirAzaan = isFajirAzaan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AzaanItem(counter=" + counter + ", arabic=" + arabic + ", translation=" + translation + ", itemColor=" + itemColor + ", colorOnItem=" + colorOnItem + ", isFajirAzaan=" + isFajirAzaan + ")";
    }

    @Override
    public int hashCode() {
        // The strings are mixed in through HashUtils.combine, and the ints and the boolean through
        // the static hashCode of their wrapper types.
        int result = Integer.hashCode(counter) * 31;
        result = HashUtils.combine(result, 31, arabic);
        result = HashUtils.combine(result, 31, translation);
        result = Integer.hashCode(itemColor) + result;
        result = Integer.hashCode(colorOnItem) + result * 31;
        result = Boolean.hashCode(isFajirAzaan) + result * 31;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AzaanItem)) return false;
        AzaanItem other = (AzaanItem) obj;
        if (counter != other.counter) return false;
        if (!ValueChecks.areEqual(arabic, other.arabic)) return false;
        if (!ValueChecks.areEqual(translation, other.translation)) return false;
        if (itemColor != other.itemColor) return false;
        if (colorOnItem != other.colorOnItem) return false;
        return isFajirAzaan == other.isFajirAzaan;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is counter, arabic, translation, itemColor, colorOnItem, then the flag
        // as 1 or 0. A reader must read them in this order, which is not the constructor's
        // parameter order.
        parcel.writeInt(counter);
        parcel.writeString(arabic);
        parcel.writeString(translation);
        parcel.writeInt(itemColor);
        parcel.writeInt(colorOnItem);
        parcel.writeInt(isFajirAzaan ? 1 : 0);
    }
}
