/*
 * An immutable value for one selectable prayer-time convention: the PrayerTimeConvention constant,
 * the title and subtitle shown for it, and whether it is selected. equals compares the enum by
 * identity and the strings through ValueChecks.areEqual, and hashCode combines the same four
 * fields. The item can be written to a Parcel and rebuilt by CREATOR.
 */
package com.tordarex.ringtones.presentation.features.calendar.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.orbitalsonic.sonicopt.enums.PrayerTimeConvention;

import checks.ValueChecks;
import hashing.HashUtils;
import parcel.ParcelableCreatorFactory;

public final class ConventionItem implements Parcelable {
    public static final Creator<ConventionItem> CREATOR = new ParcelableCreatorFactory(6);
    public final PrayerTimeConvention convention;
    public final String title;
    public final String subtitle;
    public final boolean isSelected;

    public ConventionItem(PrayerTimeConvention convention, String title, String subtitle, boolean isSelected) {
        this.convention = convention;
        this.title = title;
        this.subtitle = subtitle;
        this.isSelected = isSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ConventionItem(convention=" + convention + ", title=" + title + ", subtitle=" + subtitle + ", isSelected=" + isSelected + ")";
    }

    @Override
    public int hashCode() {
        // convention must be non-null, because both this line and writeToParcel call methods on it
        // directly.
        int result = convention.hashCode() * 31;
        result = HashUtils.combine(result, 31, title);
        result = HashUtils.combine(result, 31, subtitle);
        result = Boolean.hashCode(isSelected) + result;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConventionItem)) {
            return false;
        }
        ConventionItem other = (ConventionItem) obj;
        // Enum constants are singletons, so comparing them with != is enough.
        if (convention != other.convention) {
            return false;
        }
        if (!ValueChecks.areEqual(title, other.title)) {
            return false;
        }
        if (!ValueChecks.areEqual(subtitle, other.subtitle)) {
            return false;
        }
        return isSelected == other.isSelected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The enum is written by its constant name, not its position, so reordering the constants
        // does not change what is written. Fields follow in the order title, subtitle, then
        // selection as 1 or 0, and a reader must keep that order.
        parcel.writeString(convention.name());
        parcel.writeString(title);
        parcel.writeString(subtitle);
        parcel.writeInt(isSelected ? 1 : 0);
    }
}
