package timeformat

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import com.orbitalsonic.sonicopt.enums.TimeFormat
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentPrayerSettings

/**
 * type 15: the time-format dialog's OK, which saves the format and updates the prayer settings'
 * label. type 25: the player's write-settings dialog, whose button opens that grant's screen.
 */
class TimeFormatListener(val fragment: Fragment, val type: Int) : () -> Unit {
    fun onTimeFormatSelected(format: TimeFormat) {
        val settings = fragment as FragmentPrayerSettings
        settings.diComponent.prayerPreferences.sharedPreferences.edit()
            .putString("my_time_format", format.name).apply()
        settings.updateTimeFormat()
    }

    override fun invoke() {
        fragment.startActivity(
            Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + fragment.requireContext().packageName))
        )
    }
}
