/*
 * Builds a no-argument callback for one convention row that saves the chosen prayer time
 * convention by its enum name, rebuilds the fragment's convention list and, only for CUSTOM, opens
 * the custom angle screen.
 */
package com.tordarex.ringtones.presentation.features.calendar.adapters

import com.tordarex.ringtones.R
import androidx.navigation.ActionOnlyNavDirections
import com.tordarex.ringtones.helpers.extensions.navigateTo
import com.tordarex.ringtones.presentation.features.calendar.models.ConventionItem
import com.tordarex.ringtones.presentation.features.calendar.ui.TimeConventionFragment
import com.orbitalsonic.sonicopt.enums.PrayerTimeConvention

class ConventionSelectAction(private val holder: ConventionAdapter, private val item: ConventionItem) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException unless the adapter's listener is a
        // TimeConventionFragment.
        val listener = holder.conventionClickListener as TimeConventionFragment
        val prayerTimeConvention = item.convention
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the list rebuilt below is built after the new value is stored.
        listener.getDiComponent().prayerPreferences.sharedPreferences.edit()
            .putString("my_prayer_time_convention", prayerTimeConvention.name)
            .apply()
        listener.adapter.value.submitList(listener.getConventionItems())
        // Other conventions stay on this screen.
        if(prayerTimeConvention == PrayerTimeConvention.CUSTOM) {
            listener.navigateTo(R.id.conventionFragment,
                ActionOnlyNavDirections(R.id.action_conventionFragment_to_customAngleFragment))
        }
    }
}
