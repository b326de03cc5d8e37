/*
 * Holds one selectable language for the language list: its code, its display name and a selection
 * flag. The item can be written to a Parcel and rebuilt by CREATOR. equals and hashCode both use
 * all three fields, so flipping the flag makes the item unequal to its earlier state.
 */
package com.tordarex.ringtones.presentation.extras.language.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import checks.ValueChecks;
import hashing.HashUtils;
import parcel.ParcelableCreatorFactory;

public final class LanguageItem implements Parcelable {

    public static final Creator<LanguageItem> CREATOR = new ParcelableCreatorFactory(0);

    public final String languageCode;
    public final String languageName;
    /**
     * This field is not final, unlike the others. Because equals and hashCode read it, changing it
     * after the item is stored in a hash-based collection changes its hash.
     */
    public boolean isSelected;

    public LanguageItem(String languageCode, String languageName, boolean isSelected) {
        this.languageCode = languageCode;
        this.languageName = languageName;
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LanguageItem(languageCode=" + languageCode + ", languageName=" + languageName + ", isSelected=" + isSelected + ")";
    }

    @Override
    public int hashCode() {
        // languageCode is dereferenced directly, so it must be non-null for hashing; languageName
        // goes through HashUtils.combine instead.
        int result = languageCode.hashCode() * 31;
        result = HashUtils.combine(result, 31, languageName);
        result = Boolean.hashCode(isSelected) + result;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageItem)) {
            return false;
        }
        LanguageItem other = (LanguageItem) obj;
        if (!ValueChecks.areEqual(languageCode, other.languageCode)) {
            return false;
        }
        if (!ValueChecks.areEqual(languageName, other.languageName)) {
            return false;
        }
        return isSelected == other.isSelected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The fields are written as code, then name, then selection as 1 or 0. Whatever rebuilds
        // an item from the parcel must read them back in this same order.
        parcel.writeString(languageCode);
        parcel.writeString(languageName);
        parcel.writeInt(isSelected ? 1 : 0);
    }

}
