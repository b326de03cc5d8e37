/*
 * Holds one ringtone row: a title, an int ringtoneRes, a duration string, a background resource
 * and a mutable playing flag. It provides value equality, hashing, a readable string and Parcel
 * writing. RingtoneAdapter reads these fields to draw a row and picks the pause or play icon from
 * isPlaying. Because isPlaying takes part in equals and hashCode, flipping it changes how the item
 * compares and hashes.
 */
package com.tordarex.ringtones.presentation.home.datamodel;

import parcel.ParcelableCreatorFactory;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import hashing.HashUtils;

public final class RingtoneItem implements Parcelable {
    public static final Parcelable.Creator<RingtoneItem> CREATOR = new ParcelableCreatorFactory(23);
    public final int background;
    public final String duration;
    /**
     * This is the only non-final field, and any holder of the item can set it; the adapter shows
     * whatever value it has at bind time.
     */
    public boolean isPlaying;
    public final int ringtoneRes;
    public final String ringtoneTitle;

    public RingtoneItem(String ringtoneTitle, int ringtoneRes, String duration, int background, boolean isPlaying) {
        Intrinsics.checkNotNullParameter(ringtoneTitle, "ringtoneTitle");
        Intrinsics.checkNotNullParameter(duration, "duration");
        this.ringtoneTitle = ringtoneTitle;
        this.ringtoneRes = ringtoneRes;
        this.duration = duration;
        this.background = background;
        this.isPlaying = isPlaying;
    }

    public final int hashCode() {
        // Starts from ringtoneTitle's hash times 31 plus ringtoneRes, multiplies by 31, and
        // combines in duration. It then adds background, multiplies by 31 again and adds
        // isPlaying's hash; Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isPlaying) + ((Integer.hashCode(this.background) + HashUtils.combine((Integer.hashCode(this.ringtoneRes) + (this.ringtoneTitle.hashCode() * 31)) * 31, 31, this.duration)) * 31);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RingtoneItem)) {
            return false;
        }
        RingtoneItem ringtoneItem = (RingtoneItem) obj;
        if (!Intrinsics.areEqual(this.ringtoneTitle, ringtoneItem.ringtoneTitle)) {
            return false;
        }
        if (this.ringtoneRes != ringtoneItem.ringtoneRes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.duration, ringtoneItem.duration)) {
            return false;
        }
        if (this.background != ringtoneItem.background) {
            return false;
        }
        return this.isPlaying == ringtoneItem.isPlaying;
    }

    public final String toString() {
        boolean playing = this.isPlaying;
        StringBuilder sb = new StringBuilder("RingtoneItem(ringtoneTitle=");
        sb.append(this.ringtoneTitle);
        sb.append(", ringtoneRes=");
        sb.append(this.ringtoneRes);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", background=");
        sb.append(this.background);
        sb.append(", isPlaying=");
        sb.append(playing);
        sb.append(")");
        return sb.toString();
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.ringtoneTitle);
        parcel.writeInt(this.ringtoneRes);
        parcel.writeString(this.duration);
        parcel.writeInt(this.background);
        // The flag is written last as an int, 1 for true and 0 for false, after title,
        // ringtoneRes, duration and background in that order.
        parcel.writeInt(this.isPlaying ? 1 : 0);
    }
}
