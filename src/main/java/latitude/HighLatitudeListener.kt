package latitude

import androidx.fragment.app.Fragment
import com.orbitalsonic.sonicopt.enums.HighLatitudeAdjustment
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentPrayerSettings

/** The high-latitude dialog's OK (type 17): saves the rule and updates the prayer settings' label. */
class HighLatitudeListener(val fragment: Fragment, val type: Int) {
    fun onHighLatitudeAdjustmentSelected(adjustment: HighLatitudeAdjustment) {
        val settings = fragment as FragmentPrayerSettings
        settings.diComponent.prayerPreferences.sharedPreferences.edit()
            .putString("my_high_latitude_adjustment", adjustment.name).apply()
        settings.updateHighLatitude()
    }
}
