package listing

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.orbitalsonic.sonicopt.models.DayPrayerTimes
import com.tordarex.ringtones.presentation.extras.language.datamodel.LanguageItem
import com.tordarex.ringtones.presentation.features.azaan.datamodel.AzaanItem
import com.tordarex.ringtones.presentation.features.calendar.models.ConventionItem
import com.tordarex.ringtones.presentation.features.dua.datamodel.DuaItem
import com.tordarex.ringtones.presentation.home.datamodel.FeatureItem
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem

/**
 * One diff callback for every list; type says which rows it compares: 0 languages, 1 prayer days,
 * 2 conventions, 3 azaan items, 4 duas, 5 feature tiles, 6 ringtones. Rows are the same item when
 * their key matches, and unchanged when they are equal.
 */
class ItemDiffCallback(private val type: Int) : DiffUtil.ItemCallback<Any>() {

    private fun key(item: Any): Any = when (type) {
        0 -> (item as LanguageItem).languageCode
        1 -> (item as DayPrayerTimes).date
        2 -> (item as ConventionItem).convention
        3 -> (item as AzaanItem).counter
        4 -> (item as DuaItem).counter
        5 -> (item as FeatureItem).id
        else -> (item as RingtoneItem).ringtoneRes
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any) = key(oldItem) == key(newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}
