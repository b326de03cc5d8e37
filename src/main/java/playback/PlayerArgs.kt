package playback

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem

/** The player's argument, written by hand the way Safe Args would generate it. */
class PlayerArgs(val item: RingtoneItem) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = PlayerArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "item", RingtoneItem::class.java)) { "Required argument \"item\" is missing" }
        )
    }
}
