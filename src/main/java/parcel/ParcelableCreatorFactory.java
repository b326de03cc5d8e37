/*
 * Rebuilds the app's list items from a Parcel, picking the class by the type passed in. Each case
 * reads fields in the order they were written, which can differ from the constructor's argument
 * order. Any type other than 0, 3, 6, 18 and 22 reads a RingtoneItem.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.orbitalsonic.sonicopt.enums.PrayerTimeConvention;
import com.tordarex.ringtones.presentation.extras.language.datamodel.LanguageItem;
import com.tordarex.ringtones.presentation.features.azaan.datamodel.AzaanItem;
import com.tordarex.ringtones.presentation.features.calendar.models.ConventionItem;
import com.tordarex.ringtones.presentation.features.dua.datamodel.DuaItem;
import com.tordarex.ringtones.presentation.home.datamodel.FeatureItem;
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem;

/**
 * One Parcelable creator for every item; type says which it reads, in the order its writeToParcel
 * wrote: 0 LanguageItem, 3 AzaanItem, 6 ConventionItem, 18 DuaItem, 22 FeatureItem, 23 RingtoneItem.
 */
@SuppressWarnings("rawtypes")
public final class ParcelableCreatorFactory implements Parcelable.Creator {
    /**
     * Fixed at construction. createFromParcel and newArray switch on the same values, so they
     * agree on the class.
     */
    private final int type;

    public ParcelableCreatorFactory(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (type) {
            case 0:
                // Java evaluates arguments left to right, so the parcel is read as two strings,
                // then a flag. A nonzero int means true.
                return new LanguageItem(in.readString(), in.readString(), in.readInt() != 0);
            case 3: {
                // Read into locals because the parcel order (counter, two strings, two colours)
                // differs from the constructor order (counter, colours, strings).
                int counter = in.readInt();
                String arabic = in.readString();
                String translation = in.readString();
                int itemColor = in.readInt();
                int colorOnItem = in.readInt();
                return new AzaanItem(counter, itemColor, colorOnItem, arabic, translation, in.readInt() != 0);
            }
            case 6:
                // The convention travels as its enum name. A name with no matching constant makes
                // valueOf throw IllegalArgumentException.
                return new ConventionItem(PrayerTimeConvention.valueOf(in.readString()), in.readString(),
                        in.readString(), in.readInt() != 0);
            case 18:
                return new DuaItem(in.readInt(), in.readString(), in.readString(), in.readString());
            case 22: {
                // Read order is id, name, image, then one more int; the constructor takes id,
                // image, that int, then name.
                int id = in.readInt();
                String featureName = in.readString();
                int featureImage = in.readInt();
                return new FeatureItem(id, featureImage, in.readInt(), featureName);
            }
            default:
                return new RingtoneItem(in.readString(), in.readInt(), in.readString(), in.readInt(), in.readInt() != 0);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the same class that createFromParcel builds for this type, so typed
        // arrays such as LanguageItem[] can hold the results.
        switch (type) {
            case 0:
                return new LanguageItem[size];
            case 3:
                return new AzaanItem[size];
            case 6:
                return new ConventionItem[size];
            case 18:
                return new DuaItem[size];
            case 22:
                return new FeatureItem[size];
            default:
                return new RingtoneItem[size];
        }
    }
}
