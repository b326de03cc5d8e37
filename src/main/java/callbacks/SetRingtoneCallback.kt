package callbacks

import androidx.fragment.app.Fragment
import com.tordarex.ringtones.presentation.dialogs.enums.RingtoneSetType
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import com.tordarex.ringtones.presentation.player.FragmentPlayer

/** The set dialog's choice (type 8, the player): the ringtone is set as the chosen kind. */
class SetRingtoneCallback(val fragment: Fragment, val type: Int, val item: RingtoneItem) : (Any?) -> Unit {
    override fun invoke(choice: Any?) {
        FragmentPlayer.applyRingtone(fragment as FragmentPlayer, item, choice as RingtoneSetType)
    }
}
