/*
 * Shows the stored minute corrections for five prayers and lets the user change each one through a
 * number picker. Each value lives in the preferences held by CorrectionComponent, under a key of
 * the form my_<prayer>_correction_minutes. On view creation every label is filled from its key.
 * Tapping a row opens a picker seeded with the saved value, and the chosen value is written back
 * to that key and shown in the row's label.
 */
package com.tordarex.ringtones.presentation.features.calendar.ui

import com.tordarex.ringtones.databinding.FragmentManualCorrectionBinding
import com.tordarex.ringtones.helpers.StringResources
import com.tordarex.ringtones.helpers.extensions.navigate
import com.tordarex.ringtones.helpers.ClickBinder
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.presentation.dialogs.NumberPickerDialog
import com.tordarex.ringtones.di.CorrectionComponent

/**
 * Allows manual correction of prayer times per prayer.
 */
class ManualCorrectionFragment :
        BaseFragment<FragmentManualCorrectionBinding>(FragmentManualCorrectionBinding::inflate) {

  /**
   * Built on the first correctionComponent() call and then reused, so every read and write below
   * reaches prayerPreferences through the same instance.
   */
  private val diComponent by lazy { CorrectionComponent() }

  override fun onViewCreated() {
    // The !! throws NullPointerException if the binding is not set when this runs.
    val binding = _binding!!
    binding.header.headerTitle.text =
            StringResources.getString(requireContext(), com.tordarex.ringtones.R.string.mosque_time)

    // Load current correction values
    val prefs = correctionComponent().prayerPreferences()
    // A missing key reads as 0, so an unset correction shows as "0" followed by the minutes
    // string; a stored 5 shows as "5" plus that string.
    binding.fajrValue.text =
            "${prefs.preferences.getInt("my_fajr_correction_minutes", 0)} ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
    binding.dhuhrValue.text =
            "${prefs.preferences.getInt("my_dhuhr_correction_minutes", 0)} ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
    binding.asrValue.text =
            "${prefs.preferences.getInt("my_asr_correction_minutes", 0)} ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
    binding.maghribValue.text =
            "${prefs.preferences.getInt("my_maghrib_correction_minutes", 0)} ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
    binding.ishaValue.text =
            "${prefs.preferences.getInt("my_isha_correction_minutes", 0)} ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"

    // The header button leads to preferencesFragment.
    ClickBinder.bind(binding.header.headerButton) {
      navigate(com.tordarex.ringtones.R.id.preferencesFragment, this)
    }

    ClickBinder.bind(binding.fajrRow) {
      // The saved value is read again at tap time instead of being parsed from the label, so the
      // picker starts from the latest stored number.
      val current = correctionComponent().prayerPreferences().preferences.getInt("my_fajr_correction_minutes", 0)
      NumberPickerDialog.show(context, StringResources.getString(context, com.tordarex.ringtones.R.string.fajr), current) { newVal ->
        val editor = correctionComponent().prayerPreferences().preferences.edit()
        editor.putInt("my_fajr_correction_minutes", newVal)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later getInt on this key returns newVal.
        editor.apply()
        // The label is set straight from the picked value, not read back from preferences, and
        // uses the same "<n> minutes" format as the initial fill.
        _binding!!.fajrValue.text = "$newVal ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
      }
    }

    ClickBinder.bind(binding.dhuhrRow) {
      // This follows the same read, pick, store and relabel steps as Fajr. The dialog title uses
      // the zuhr string while the key uses dhuhr.
      val current = correctionComponent().prayerPreferences().preferences.getInt("my_dhuhr_correction_minutes", 0)
      NumberPickerDialog.show(context, StringResources.getString(context, com.tordarex.ringtones.R.string.zuhr), current) { newVal ->
        val editor = correctionComponent().prayerPreferences().preferences.edit()
        editor.putInt("my_dhuhr_correction_minutes", newVal)
        editor.apply()
        _binding!!.dhuhrValue.text = "$newVal ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
      }
    }

    ClickBinder.bind(binding.asrRow) {
      // This repeats the Fajr pattern for the Asr key and label.
      val current = correctionComponent().prayerPreferences().preferences.getInt("my_asr_correction_minutes", 0)
      NumberPickerDialog.show(context, StringResources.getString(context, com.tordarex.ringtones.R.string.asr), current) { newVal ->
        val editor = correctionComponent().prayerPreferences().preferences.edit()
        editor.putInt("my_asr_correction_minutes", newVal)
        editor.apply()
        _binding!!.asrValue.text = "$newVal ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
      }
    }


    ClickBinder.bind(binding.maghribRow) {
      // This repeats the Fajr pattern for the Maghrib key and label.
      val current = correctionComponent().prayerPreferences().preferences.getInt("my_maghrib_correction_minutes", 0)
      NumberPickerDialog.show(context, StringResources.getString(context, com.tordarex.ringtones.R.string.maghrib), current) { newVal ->
        val editor = correctionComponent().prayerPreferences().preferences.edit()
        editor.putInt("my_maghrib_correction_minutes", newVal)
        editor.apply()
        _binding!!.maghribValue.text = "$newVal ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
      }
    }

    ClickBinder.bind(binding.ishaRow) {
      // This repeats the Fajr pattern for the Isha key and label.
      val current = correctionComponent().prayerPreferences().preferences.getInt("my_isha_correction_minutes", 0)
      NumberPickerDialog.show(context, StringResources.getString(context, com.tordarex.ringtones.R.string.isha), current) { newVal ->
        val editor = correctionComponent().prayerPreferences().preferences.edit()
        editor.putInt("my_isha_correction_minutes", newVal)
        editor.apply()
        _binding!!.ishaValue.text = "$newVal ${StringResources.getString(context, com.tordarex.ringtones.R.string.minutes)}"
      }
    }
  }

  /**
   * This public accessor returns the lazily created component, which triggers its creation on
   * first use.
   */
  fun correctionComponent(): CorrectionComponent = diComponent
}
