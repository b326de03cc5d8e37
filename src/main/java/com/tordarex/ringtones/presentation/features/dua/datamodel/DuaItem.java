/*
 * Value holder for one dua entry: a counter, a title, Arabic text and translated text. It provides
 * value equality, hashing, a readable string and Parcel writing so the item can pass between
 * Android components. Reading an item back goes through CREATOR, built from a shared factory,
 * which has to take the fields in the order writeToParcel writes them.
 */
package com.tordarex.ringtones.presentation.features.dua.datamodel;

import parcel.ParcelableCreatorFactory;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import hashing.HashUtils;

public final class DuaItem implements Parcelable {
    public static final Parcelable.Creator<DuaItem> CREATOR = new ParcelableCreatorFactory(18);
    public final int counter;
    public final String title;
    public final String duaArabic;
    public final String duaTranslated;

    public DuaItem(int counter, String title, String duaArabic, String duaTranslated) {
        // Null strings are rejected here, and the fields are final and set only in this
        // constructor, so equals, hashCode and toString never meet a null field.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(duaArabic, "duaArabic");
        Intrinsics.checkNotNullParameter(duaTranslated, "duaTranslated");
        this.counter = counter;
        this.title = title;
        this.duaArabic = duaArabic;
        this.duaTranslated = duaTranslated;
    }

    public final int hashCode() {
        // Starts from counter's hash times 31, folds in title and then duaArabic through
        // HashUtils.combine with 31 each time, and adds duaTranslated's hash. It uses the same
        // four fields equals compares, so equal items hash alike.
        return this.duaTranslated.hashCode() + HashUtils.combine(HashUtils.combine(Integer.hashCode(this.counter) * 31, 31, this.title), 31, this.duaArabic);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DuaItem)) {
            return false;
        }
        DuaItem duaItem = (DuaItem) obj;
        if (this.counter != duaItem.counter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, duaItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duaArabic, duaItem.duaArabic)) {
            return false;
        }
        return Intrinsics.areEqual(this.duaTranslated, duaItem.duaTranslated);
    }

    public final String toString() {
        return "DuaItem(counter=" + this.counter + ", title=" + this.title + ", duaArabic=" + this.duaArabic + ", duaTranslated=" + this.duaTranslated + ")";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Written as counter, title, duaArabic, duaTranslated; a reader of the parcel must take
        // them in this order.
        parcel.writeInt(this.counter);
        parcel.writeString(this.title);
        parcel.writeString(this.duaArabic);
        parcel.writeString(this.duaTranslated);
    }
}
