/*
 * Reads each setting from one SharedPreferences, falling back to a fixed default when its key is
 * absent. schoolOptions and methodOptions only repackage getters.
 */
package com.tordarex.ringtones.data.preferences;

import android.content.SharedPreferences;

import com.orbitalsonic.sonicopt.enums.AsrJuristicMethod;
import com.orbitalsonic.sonicopt.enums.HighLatitudeAdjustment;
import com.orbitalsonic.sonicopt.enums.PrayerTimeConvention;
import com.orbitalsonic.sonicopt.enums.TimeFormat;

import kotlin.Pair;

/** The prayer-time settings as the settings screens save them. Enums are stored by name. */
public final class PrayerPreferences {
    private final SharedPreferences sharedPreferences;

    public PrayerPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Callers write through this. For example, AsrMethodListener stores the chosen method's name
     * under my_asr_juristic_method, the key getAsrJuristic reads.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public SharedPreferences getPreferences() {
        return sharedPreferences;
    }

    public double getFajrAngle() {
        // Stored as a float and widened to double; with nothing saved this gives 18.0.
        return sharedPreferences.getFloat("my_custom_fajr_angle", 18f);
    }

    public double getIshaAngle() {
        return sharedPreferences.getFloat("my_custom_isha_angle", 17f);
    }

    public PrayerTimeConvention getConvention() {
        // valueOf throws IllegalArgumentException if the stored name matches no constant, so only
        // enum names may be written under these keys. An unset key gives KARACHI here.
        return PrayerTimeConvention.valueOf(sharedPreferences.getString("my_prayer_time_convention", PrayerTimeConvention.KARACHI.name()));
    }

    public AsrJuristicMethod getAsrJuristic() {
        return AsrJuristicMethod.valueOf(sharedPreferences.getString("my_asr_juristic_method", AsrJuristicMethod.HANAFI.name()));
    }

    public HighLatitudeAdjustment getHighLatitude() {
        return HighLatitudeAdjustment.valueOf(sharedPreferences.getString("my_high_latitude_adjustment", HighLatitudeAdjustment.NO_ADJUSTMENT.name()));
    }

    public TimeFormat getTimeFormat() {
        return TimeFormat.valueOf(sharedPreferences.getString("my_time_format", TimeFormat.HOUR_12.name()));
    }

    /** The Asr school the times are computed with. */
    public AsrJuristicMethod schoolOptions() {
        return getAsrJuristic();
    }

    /** The Fajr and Isha angles of the custom convention. */
    public Pair<Double, Double> methodOptions() {
        // With nothing saved this yields (18.0, 17.0): Fajr first, Isha second, boxed as Doubles.
        return new Pair<>(getFajrAngle(), getIshaAngle());
    }
}
