/*
 * Lets the user view and change the Fajr and Isha angles used for a custom prayer calculation. On
 * view creation it fills two labels from the stored angles and binds the header button to return
 * to the convention screen. Each angle row opens a number picker over the fixed angle list. Each
 * pick is saved as a Float under that angle's own preference key, and the matching label is
 * updated.
 */
package com.tordarex.ringtones.presentation.features.calendar.ui

import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentCustomAngleBinding
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.helpers.ClickBinder
import com.tordarex.ringtones.helpers.StringResources
import com.tordarex.ringtones.helpers.extensions.navigate
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.presentation.dialogs.NumberPickerDialog

class CustomAngleFragment : BaseFragment<FragmentCustomAngleBinding>(FragmentCustomAngleBinding::inflate) {

    /**
     * Created on first use, which is the first label read in onViewCreated; every read and write
     * here goes through its prayerPreferences.
     */
    val diComponent: CorrectionComponent by lazy { CorrectionComponent() }
    /**
     * Thirty choices from 9.0 to 23.5 in 0.5-degree steps, shared by both pickers.
     */
    private val angleOptions = listOf(
        9.0, 9.5, 10.0, 10.5, 11.0, 11.5, 12.0, 12.5, 13.0, 13.5, 14.0, 14.5,
        15.0, 15.5, 16.0, 16.5, 17.0, 17.5, 18.0, 18.5, 19.0, 19.5, 20.0, 20.5,
        21.0, 21.5, 22.0, 22.5, 23.0, 23.5
    )

    override fun onViewCreated() = with(binding) {
        header.headerTitle.text = StringResources.getString(requireContext(), R.string.custom_prayer_calculation_angle)
        fajrValue.text = "${diComponent.prayerPreferences.fajrAngle}°"
        ishaValue.text = "${diComponent.prayerPreferences.ishaAngle}°"

        ClickBinder.bind(header.headerButton) {
            navigate(R.id.action_customAngleFragment_to_conventionFragment, this@CustomAngleFragment)
        }
        // The stored angle is passed as currentValue; the picked Double is narrowed with toFloat()
        // before saving, so 18.5 is stored as 18.5f.
        ClickBinder.bind(fajrLayout){
            NumberPickerDialog.show(requireActivity(), StringResources.getString(requireActivity(), R.string.fajr_prayer), angleOptions,
                currentValue = diComponent.prayerPreferences.fajrAngle) { angle ->
                diComponent.prayerPreferences.sharedPreferences.edit()
                    .putFloat("my_custom_fajr_angle", angle.toFloat())
                    .apply()
                // The label is set here because onViewCreated does not run again after a pick.
                binding.fajrValue.text = "$angle°"
            }
        }
        // Same flow as the Fajr row, but it writes a separate key, so changing one angle never
        // alters the other.
        ClickBinder.bind(ishaLayout){
            NumberPickerDialog.show(requireActivity(), StringResources.getString(requireActivity(), R.string.isha_prayer), angleOptions,
                currentValue = diComponent.prayerPreferences.ishaAngle) { angle ->
                diComponent.prayerPreferences.sharedPreferences.edit()
                    .putFloat("my_custom_isha_angle", angle.toFloat())
                    .apply()
                binding.ishaValue.text = "$angle°"
            }
        }
    }
}
