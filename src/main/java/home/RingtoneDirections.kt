package home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.tordarex.ringtones.R
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem

/** From the home list to the player with this ringtone. */
class RingtoneDirections(private val item: RingtoneItem) : NavDirections {
    override val actionId = R.id.action_fragmentIntro_to_fragmentPlayer
    override val arguments get() = bundleOf("item" to item)
}
