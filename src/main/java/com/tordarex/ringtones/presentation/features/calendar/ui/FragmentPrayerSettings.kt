/*
 * Shows the prayer-time settings screen. It fills labels with the stored convention and its angle
 * text, the Asr juristic method, the high-latitude rule, the time format and the per-prayer
 * correction minutes, and it binds click handlers that open choice dialogs or navigate elsewhere.
 * Label text comes from enum-keyed lazy maps of localized strings, looked up with values read
 * through diComponent.prayerPreferences. Each of the three dialogs turns the stored enum into a
 * list index, tracks the tapped index in a local variable, and passes the chosen enum to a
 * listener object only when OK is pressed. The three update methods each re-read one preference
 * and refresh one label, and onViewCreated calls each of them once.
 */
package com.tordarex.ringtones.presentation.features.calendar.ui

import android.app.AlertDialog
import android.view.View
import analytics.EventLogger
import asr.AsrMethodListener
import com.tordarex.ringtones.presentation.base.BaseFragment
import androidx.navigation.ActionOnlyNavDirections
import com.tordarex.ringtones.helpers.ClickBinder
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentPrayerSettingBinding
import com.tordarex.ringtones.helpers.extensions.navigate
import com.tordarex.ringtones.helpers.extensions.navigateTo
import com.orbitalsonic.sonicopt.enums.AsrJuristicMethod
import com.orbitalsonic.sonicopt.enums.HighLatitudeAdjustment
import com.orbitalsonic.sonicopt.enums.PrayerTimeConvention
import com.orbitalsonic.sonicopt.enums.TimeFormat
import com.tordarex.ringtones.di.CorrectionComponent
import latitude.HighLatitudeListener
import com.tordarex.ringtones.helpers.StringResources.getString
import timeformat.TimeFormatListener

/**
 * Passes FragmentPrayerSettingBinding::inflate to BaseFragment, which supplies the binding used by
 * onViewCreated and the update methods.
 */
internal class FragmentPrayerSettings :
    BaseFragment<FragmentPrayerSettingBinding>(FragmentPrayerSettingBinding::inflate) {

    /**
     * This is created on first access and kept for the fragment's lifetime. All label lookups and
     * the CUSTOM angle text read preferences through this one instance, while the dialogs each
     * build their own CorrectionComponent to read the current choice.
     */
    val diComponent by lazy { CorrectionComponent() }

    /**
     * These maps are built on first .value access, which happens in onViewCreated. The strings
     * therefore come from the activity attached at that moment, not at construction.
     */
    private val ptcOrganizationNames = lazy {
        mapOf(
            PrayerTimeConvention.MWL to getString(activity, R.string.mwl),
            PrayerTimeConvention.EGYPT to getString(activity, R.string.egypt),
            PrayerTimeConvention.KARACHI to getString(activity, R.string.karachi),
            PrayerTimeConvention.MAKKAH to getString(activity, R.string.makkah_umm),
            PrayerTimeConvention.DUBAI to getString(activity, R.string.dubai),
            PrayerTimeConvention.MOONSIGHTING_COMMITTEE to getString(activity, R.string.moonsighting),
            PrayerTimeConvention.ISNA to getString(activity, R.string.isna),
            PrayerTimeConvention.KUWAIT to getString(activity, R.string.kuwait),
            PrayerTimeConvention.QATAR to getString(activity, R.string.qatar),
            PrayerTimeConvention.SINGAPORE to getString(activity, R.string.singapore),
            PrayerTimeConvention.TEHRAN to getString(activity, R.string.tehran),
            PrayerTimeConvention.JAFFARI to getString(activity, R.string.jafferi),
            PrayerTimeConvention.GULF_REGION to getString(activity, R.string.gulf_region),
            PrayerTimeConvention.FRANCE to getString(activity, R.string.france),
            PrayerTimeConvention.TURKEY to getString(activity, R.string.turkey),
            PrayerTimeConvention.RUSSIA to getString(activity, R.string.russia),
            PrayerTimeConvention.CUSTOM to getString(activity, R.string.custom)
        )
    }
    /**
     * The CUSTOM entry is built from the Fajr and Isha angles stored when this lazy first runs, so
     * later angle changes do not reach this map. onViewCreated builds the CUSTOM text itself
     * instead of using this entry.
     */
    private val ptcOrganizationAngles = lazy {
        mapOf(
            PrayerTimeConvention.MWL to getString(activity, R.string.angle_18_17),
            PrayerTimeConvention.EGYPT to getString(activity, R.string.angle_19_5_17_5),
            PrayerTimeConvention.KARACHI to getString(activity, R.string.angle_18_18),
            PrayerTimeConvention.MAKKAH to getString(activity, R.string.angle_18_5_fixed),
            PrayerTimeConvention.DUBAI to getString(activity, R.string.angle_18_2_18_2),
            PrayerTimeConvention.MOONSIGHTING_COMMITTEE to getString(activity, R.string.angle_18_18_special),
            PrayerTimeConvention.ISNA to getString(activity, R.string.angle_15_15),
            PrayerTimeConvention.KUWAIT to getString(activity, R.string.angle_18_17_5),
            PrayerTimeConvention.QATAR to getString(activity, R.string.interval_90),
            PrayerTimeConvention.SINGAPORE to getString(activity, R.string.angle_20_18),
            PrayerTimeConvention.TEHRAN to getString(activity, R.string.angle_17_7_14),
            PrayerTimeConvention.JAFFARI to getString(activity, R.string.angle_16_4),
            PrayerTimeConvention.GULF_REGION to getString(activity, R.string.angle_19_5_fixed),
            PrayerTimeConvention.FRANCE to getString(activity, R.string.angle_12_12),
            PrayerTimeConvention.TURKEY to getString(activity, R.string.angle_18_17_diff),
            PrayerTimeConvention.RUSSIA to getString(activity, R.string.angle_16_15),
            PrayerTimeConvention.CUSTOM to "${getString(activity, R.string.fajr)}: ${diComponent.prayerPreferences.getFajrAngle()}°, ${
                getString(activity, R.string.isha)}: ${diComponent.prayerPreferences.getIshaAngle()}°"
        )
    }
    /**
     * Lookup by key does not depend on entry order. The high-latitude dialog lists its items in a
     * different order, with twilight angle second, and maps indexes on its own.
     */
    private val highLatitudeAdjustmentsNames = lazy {
        mapOf(
            HighLatitudeAdjustment.NO_ADJUSTMENT to getString(activity, R.string.high_latitude_no_adjustment),
            HighLatitudeAdjustment.MID_NIGHT to getString(activity, R.string.high_latitude_mid_night),
            HighLatitudeAdjustment.ONE_SEVENTH to getString(activity, R.string.high_latitude_one_seventh),
            HighLatitudeAdjustment.TWILIGHT_ANGLE to getString(activity, R.string.high_latitude_twilight_angle)
        )
    }
    /**
     * Looking up a key that has no entry returns null, and that null is assigned as the label
     * text.
     */
    private val asrJuristicNames = lazy {
        mapOf(
            AsrJuristicMethod.HANAFI to getString(activity, R.string.hanafi),
            AsrJuristicMethod.SHAFI to getString(activity, R.string.shafi),
        )
    }
    
    /**
     * The same four formats appear in the same order as in the time-format dialog's item array.
     */
    private val timeFormatNames = lazy {
        mapOf(
            TimeFormat.HOUR_12 to getString(activity, R.string.time_format_12),
            TimeFormat.HOUR_12_NS to getString(activity, R.string.time_format_12_ns),
            TimeFormat.HOUR_24 to getString(activity, R.string.time_format_24),
            TimeFormat.FLOATING to getString(activity, R.string.time_format_float)
        )
    }

    override fun onViewCreated() {
        // Inside these lambdas, this is the fragment, because bind takes a plain () -> Unit. So
        // navigate receives the fragment as its second argument.
        binding.m.c bind { navigate(R.id.namazCalendarFragment, this) }
        binding.c bind {
            // activity is null when the fragment is not attached, and the click then shows no
            // dialog. The listener on the next line is still created before this check.
            val context = activity
            val lifecycle = AsrMethodListener(this)
            if (context != null) {
                val singleChoiceItems = arrayOf(
                    context.resources.getString(R.string.hanafi),
                    context.resources.getString(R.string.shafi)
                )
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(context)
                        .setTitle(context.resources.getString(R.string.asr_juristic_method))

                // Reads the current choice from a fresh CorrectionComponent each time the dialog
                // opens, not from diComponent.
                val selected = CorrectionComponent().prayerPreferences.getAsrJuristic()

                // HANAFI gives index 0 and any other value gives index 1, matching the item array
                // order. For example, a stored SHAFI preselects the second item.
                var checkedItem = if (selected == AsrJuristicMethod.HANAFI) 0 else 1

                // A tap only changes the local index. Nothing is passed to the listener until OK
                // is pressed.
                builder.setSingleChoiceItems(singleChoiceItems, checkedItem) { _, which ->
                    // Update the selected index
                    checkedItem = which
                }

                // The lambda reads the captured checkedItem when OK is pressed, so it reflects the
                // last tap. Index 0 becomes HANAFI and any other index becomes SHAFI.
                builder.setPositiveButton(context.resources.getString(R.string.ok)) { _, _ ->
                    lifecycle.onAsrJuristicMethodSelected(
                        if (checkedItem == 0) {
                            AsrJuristicMethod.HANAFI
                        } else {
                            AsrJuristicMethod.SHAFI
                        }
                    )
                }

                // A null listener only dismisses the dialog, so any tapped index is discarded.
                builder.setNegativeButton(context.resources.getString(R.string.cancel), null)

                builder.show()
            }
        }
        binding.e bind {
            // ActionOnlyNavDirections carries just the action id, with an empty arguments bundle.
            // navigateTo also receives the preferences fragment's destination id.
            val navigate=ActionOnlyNavDirections(R.id.action_prayerSettings_to_corrections)
            navigateTo(R.id.preferencesFragment,navigate)
        }
        binding.d bind {
            val navigate=ActionOnlyNavDirections(R.id.action_prayerSettings_to_convention)
            navigateTo(R.id.preferencesFragment,navigate)
        }
        binding.b bind {
            val context = activity
            val listener = HighLatitudeListener(this, 17)
            if (context != null) {
                val singleChoiceItems = arrayOf(
                    context.resources.getString(R.string.high_latitude_no_adjustment),
                    context.resources.getString(R.string.high_latitude_twilight_angle),
                    context.resources.getString(R.string.high_latitude_mid_night),
                    context.resources.getString(R.string.high_latitude_one_seventh)
                )
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(context)
                        .setTitle(context.resources.getString(R.string.high_latitude_adjustment))

                // This when has no else branch, so it must cover every HighLatitudeAdjustment
                // constant. Adding a constant to the enum stops compilation until that constant
                // gets an index here and a case in the OK handler.
                var checkedItem = when (CorrectionComponent().prayerPreferences.getHighLatitude()) {
                    HighLatitudeAdjustment.NO_ADJUSTMENT -> 0
                    HighLatitudeAdjustment.TWILIGHT_ANGLE -> 1
                    HighLatitudeAdjustment.MID_NIGHT -> 2
                    HighLatitudeAdjustment.ONE_SEVENTH -> 3
                }

                // The preselected index must point at the same string that the OK handler's when
                // maps back. For example, a stored TWILIGHT_ANGLE preselects index 1, the second
                // string.
                builder.setSingleChoiceItems(singleChoiceItems, checkedItem) { _, which ->
                    // Update the selected index
                    checkedItem = which
                }

                // These indexes must match the item array above: 0 is no adjustment, 1 is twilight
                // angle, 2 is midnight, and 3 or anything else is one-seventh. Reordering the
                // strings without changing this when would pass the wrong rule to the listener.
                builder.setPositiveButton(context.resources.getString(R.string.ok)) { _, _ ->
                    listener.onHighLatitudeAdjustmentSelected(
                        when (checkedItem) {
                            0 -> HighLatitudeAdjustment.NO_ADJUSTMENT
                            1 -> HighLatitudeAdjustment.TWILIGHT_ANGLE
                            2 -> HighLatitudeAdjustment.MID_NIGHT
                            else -> HighLatitudeAdjustment.ONE_SEVENTH
                        }
                    )
                }

                builder.setNegativeButton(context.resources.getString(R.string.cancel), null)

                builder.show()
            }
        }
        binding.f bind {
            val context = activity
            val listener = TimeFormatListener(this, 15)
            if (context != null) {
                val singleChoiceItems = arrayOf(
                    context.resources.getString(R.string.time_format_12),
                    context.resources.getString(R.string.time_format_12_ns),
                    context.resources.getString(R.string.time_format_24),
                    context.resources.getString(R.string.time_format_float)
                )
                val builder: AlertDialog.Builder =
                    AlertDialog.Builder(context)
                        .setTitle(context.resources.getString(R.string.time_format))

                // A stored HOUR_24 gives index 2, which selects the third string in the array.
                // Like the high-latitude dialog, this when must cover every TimeFormat constant.
                var checkedItem = when (CorrectionComponent().prayerPreferences.getTimeFormat()) {
                    TimeFormat.HOUR_12 -> 0
                    TimeFormat.HOUR_12_NS -> 1
                    TimeFormat.HOUR_24 -> 2
                    TimeFormat.FLOATING -> 3
                }

                builder.setSingleChoiceItems(singleChoiceItems, checkedItem) { _, which ->
                    // Update the selected index
                    checkedItem = which
                }

                // The else branch catches index 3, so FLOATING is also the result for any index
                // above 2.
                builder.setPositiveButton(context.resources.getString(R.string.ok)) { _, _ ->
                    listener.onTimeFormatSelected(
                        when (checkedItem) {
                            0 -> TimeFormat.HOUR_12
                            1 -> TimeFormat.HOUR_12_NS
                            2 -> TimeFormat.HOUR_24
                            else -> TimeFormat.FLOATING
                        }
                    )
                }

                builder.setNegativeButton(context.resources.getString(R.string.cancel), null)

                builder.show()
            }
        }

        // The header text is set again each time the view is created.
        binding.m.d.text = getString(activity, R.string.prayer_settings)

        // The three update methods each write one label from the current preference, so they can
        // be called on their own to refresh that label.
        updateAsrJuristic()

        // The convention is read from preferences here and again below. The name map resolves it
        // to a localized label.
        binding.k.text = ptcOrganizationNames.value[diComponent.prayerPreferences.getConvention()]

        // For CUSTOM, the text is rebuilt from the current Fajr and Isha angles instead of the
        // lazy map's cached entry. Each angle is printed through string interpolation, followed by
        // a degree sign.
        binding.j.text =
            if (diComponent.prayerPreferences.getConvention() == PrayerTimeConvention.CUSTOM) "${getString(activity, R.string.fajr)}: ${diComponent.prayerPreferences.getFajrAngle()}°, ${
                getString(activity, R.string.isha)}: ${diComponent.prayerPreferences.getIshaAngle()}°"
            else ptcOrganizationAngles.value[diComponent.prayerPreferences.getConvention()]

        updateHighLatitude()

        updateTimeFormat()

        // Per-prayer correction minutes, comma separated: fajr, dhuhr, asr, maghrib, isha
        val preferences = diComponent.prayerPreferences
        // Reads the correction keys directly from the underlying SharedPreferences. A missing key
        // defaults to 0, so if only Fajr is set to 2, the label reads 2,0,0,0,0.
        val sharedPreferences = preferences.sharedPreferences
        binding.i.text = "${sharedPreferences.getInt("my_fajr_correction_minutes", 0)}," +
            "${sharedPreferences.getInt("my_dhuhr_correction_minutes", 0)}," +
            "${sharedPreferences.getInt("my_asr_correction_minutes", 0)}," +
            "${sharedPreferences.getInt("my_maghrib_correction_minutes", 0)}," +
            "${sharedPreferences.getInt("my_isha_correction_minutes", 0)}"
        // This logs the screen once per onViewCreated call, so it fires again whenever the view is
        // recreated.
        EventLogger.logEvent("player_setting_screen")
    }

    /**
     * Local infix helper so that each handler reads as view bind { ... }. The lambda takes no
     * arguments, and ClickBinder.bind decides when it runs.
     */
    private infix fun View.bind(runnable: () -> Unit) = ClickBinder.bind(this,runnable)

    fun updateAsrJuristic() {
        // Takes the stored Asr method from diComponent and writes its localized name, or null when
        // the map has no entry.
        binding.h.text = asrJuristicNames.value[diComponent.prayerPreferences.getAsrJuristic()]
    }

    fun updateHighLatitude() {
        // Same pattern as updateAsrJuristic, using the high-latitude name map.
        binding.g.text = highLatitudeAdjustmentsNames.value[diComponent.prayerPreferences.getHighLatitude()]
    }

    fun updateTimeFormat() {
        // Same pattern as updateAsrJuristic, using the time-format name map.
        binding.l.text = timeFormatNames.value[diComponent.prayerPreferences.getTimeFormat()]
    }

}
