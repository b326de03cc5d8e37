/*
 * Turns the index chosen in a prayer settings dialog into an enum value, saves that value's name
 * in the prayer SharedPreferences and then asks the settings fragment to refresh. type picks the
 * setting: 0 is the high-latitude adjustment, 1 is the time format, and any other value is the Asr
 * juristic method. selectedIndex is only read here, so its element must already hold the choice
 * when this click arrives. listener must match the type, and its fragment must be a
 * FragmentPrayerSettings, or a cast throws.
 */
package app.ui.dialog

import android.content.DialogInterface
import asr.AsrMethodListener
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentPrayerSettings
import com.orbitalsonic.sonicopt.enums.AsrJuristicMethod
import com.orbitalsonic.sonicopt.enums.HighLatitudeAdjustment
import com.orbitalsonic.sonicopt.enums.TimeFormat
import kotlin.jvm.internal.Ref
import latitude.HighLatitudeListener
import timeformat.TimeFormatListener

class PrayerSettingsClickListener(val selectedIndex: Ref.IntRef, val listener: Any, val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (type) {
            0 -> {
                val listener1 = listener as HighLatitudeListener
                // Indices outside 0 to 3, such as -1 or 4, fall back to NO_ADJUSTMENT.
                val adjustment = when (selectedIndex.element) {
                    0 -> HighLatitudeAdjustment.NO_ADJUSTMENT
                    1 -> HighLatitudeAdjustment.TWILIGHT_ANGLE
                    2 -> HighLatitudeAdjustment.MID_NIGHT
                    3 -> HighLatitudeAdjustment.ONE_SEVENTH
                    else -> HighLatitudeAdjustment.NO_ADJUSTMENT
                }


                val context = listener1.fragment as FragmentPrayerSettings
                val prayerPreferences = context.diComponent
                    .prayerPreferences()
                val sp = prayerPreferences.sharedPreferences
                val spEdit = sp.edit()
                // Stores the enum name, for example "ONE_SEVENTH" for index 3; apply() writes to
                // disk asynchronously.
                spEdit.putString("my_high_latitude_adjustment", adjustment.name)
                spEdit.apply()

                // apply() updates the in-memory preferences at once, so any read made from this
                // refresh sees the new value.
                context.updateHighLatitude()
            }
            1 -> {
                val listener1 = listener as TimeFormatListener
                // Index 1 gives HOUR_12_NS; anything outside 0 to 3 falls back to HOUR_12.
                val value = when (selectedIndex.element) {
                    0 -> TimeFormat.HOUR_12
                    1 -> TimeFormat.HOUR_12_NS
                    2 -> TimeFormat.HOUR_24
                    3 -> TimeFormat.FLOATING
                    else -> TimeFormat.HOUR_12
                }
                val context = listener1.fragment as FragmentPrayerSettings
                val prayerPreferences = context.diComponent
                    .prayerPreferences()
                val sp = prayerPreferences.sharedPreferences
                val spEdit = sp.edit()
                spEdit.putString(
                    "my_time_format", value.name)
                spEdit.apply()

                context.updateTimeFormat()
            }
            else -> {
                val listener1 = listener as AsrMethodListener
                // There are only two choices, so every index other than 1 ends up as HANAFI.
                val value2 = when (selectedIndex.element) {
                    0 -> AsrJuristicMethod.HANAFI
                    1 -> AsrJuristicMethod.SHAFI
                    else -> AsrJuristicMethod.HANAFI
                }
                val context = listener1.fragment as FragmentPrayerSettings
                val prayerPreferences = context.diComponent
                    .prayerPreferences()
                val sp = prayerPreferences.sharedPreferences
                val spEdit = sp.edit()
                spEdit.putString(
                    "my_asr_juristic_method",
                    value2.name,
                )
                spEdit.apply()

                context.updateAsrJuristic()
            }
        }
    }
}
