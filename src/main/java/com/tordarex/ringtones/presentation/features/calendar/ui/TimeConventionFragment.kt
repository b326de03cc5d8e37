/*
 * Lists every prayer-time convention with a name and a subtitle, marking the one stored in the
 * prayer preferences. Names and angles come from parallel string arrays indexed by each
 * convention's ordinal. The custom convention instead shows the stored Fajr and Isha angles.
 */
package com.tordarex.ringtones.presentation.features.calendar.ui

import calendarclicks.OnConventionItemClickListener
import com.orbitalsonic.sonicopt.enums.PrayerTimeConvention
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentTimeConventionBinding
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.helpers.ClickBinder
import com.tordarex.ringtones.helpers.StringResources
import com.tordarex.ringtones.helpers.extensions.navigate
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.presentation.features.calendar.adapters.ConventionAdapter
import com.tordarex.ringtones.presentation.features.calendar.models.ConventionItem

/** The prayer-time conventions with their angles, the saved one checked. */
class TimeConventionFragment :
    BaseFragment<FragmentTimeConventionBinding>(FragmentTimeConventionBinding::inflate),
    OnConventionItemClickListener {

    /**
     * Built on first use, once per fragment, and also handed out through getDiComponent().
     */
    private val component by lazy { CorrectionComponent() }
    val adapter = lazy { ConventionAdapter(this) }

    fun getDiComponent() = component

    override fun onViewCreated() {
        binding.header.headerTitle.text = StringResources.getString(context, R.string.calculation_method)
        // navigate() pops back to the preferences screen if it is on the back stack and otherwise
        // opens it, so no second copy piles up.
        ClickBinder.bind(binding.header.headerButton) { navigate(R.id.preferencesFragment, this) }
        binding.recyclerView.adapter = adapter.value
        // The list is rebuilt from preferences each time the view is created, so a convention
        // saved elsewhere shows as checked on return.
        adapter.value.submitList(getConventionItems())
    }

    fun getConventionItems(): List<ConventionItem> {
        // Both arrays must have an entry at every convention's ordinal; a shorter array throws
        // ArrayIndexOutOfBoundsException here.
        val names = resources.getStringArray(R.array.convention_names)
        val angles = resources.getStringArray(R.array.convention_angles)
        val preferences = component.prayerPreferences
        val saved = preferences.convention
        return PrayerTimeConvention.entries.map {
            // With stored angles 18 and 17, the subtitle reads the fajr string, then 18°, then the
            // isha string, then 17°, joined by a comma.
            val subtitle = if (it == PrayerTimeConvention.CUSTOM) {
                "${getString(R.string.fajr)}: ${preferences.fajrAngle}°, ${getString(R.string.isha)}: ${preferences.ishaAngle}°"
            } else angles[it.ordinal]
            // At most one row is checked, the one equal to the saved convention.
            ConventionItem(it, names[it.ordinal], subtitle, it == saved)
        }
    }

    // The adapter outlives the view: the list lets go of it, so the old views are not kept.
    override fun onDestroyView() {
        // Cleared before super.onDestroyView(), while binding is still non-null. After that call
        // _binding is null and binding would throw.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
