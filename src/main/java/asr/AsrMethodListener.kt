package asr

import androidx.fragment.app.Fragment
import com.orbitalsonic.sonicopt.enums.AsrJuristicMethod
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentPrayerSettings

/** The Asr dialog's OK: saves the method and updates the prayer settings' label. */
class AsrMethodListener(val fragment: Fragment) {
    fun onAsrJuristicMethodSelected(method: AsrJuristicMethod) {
        val settings = fragment as FragmentPrayerSettings
        settings.diComponent.prayerPreferences.sharedPreferences.edit()
            .putString("my_asr_juristic_method", method.name).apply()
        settings.updateAsrJuristic()
    }
}
