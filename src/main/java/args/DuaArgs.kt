package args

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.tordarex.ringtones.R
import com.tordarex.ringtones.presentation.features.dua.datamodel.DuaItem

/** From the duas list to the details of this dua. */
class DuaClickBinder(private val item: DuaItem) : NavDirections {
    override val actionId = R.id.action_fragmentDailyDuas_to_fragmentDailyDuasDetails
    override val arguments get() = bundleOf("item" to item)
}

/** The dua details' argument, written by hand the way Safe Args would generate it. */
class DuaDetailsArgs(val item: DuaItem) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = DuaDetailsArgs(
            requireNotNull(BundleCompat.getParcelable(bundle, "item", DuaItem::class.java)) { "Required argument \"item\" is missing" }
        )
    }
}
