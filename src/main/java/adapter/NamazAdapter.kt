/*
 * Rows come from item_namaz; each holder looks up its seven text views once, and binding copies a
 * DayPrayerTimes item's fields into them by position.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.orbitalsonic.sonicopt.models.DayPrayerTimes
import com.tordarex.ringtones.R
import listing.ItemDiffCallback
import recycler.BaseListAdapter

/** One row a day: the date and its six prayer times. */
class NamazAdapter : BaseListAdapter<Any, NamazAdapter.DayViewHolder>(ItemDiffCallback(1)) {

    class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Index 0 is the date and 1 to 6 are the times; onBindViewHolder writes its values by the
         * same index, so both lists must keep this order and a length of seven.
         */
        val texts: List<TextView> = listOf(
            R.id.day_date, R.id.day_fajr, R.id.day_sunrise, R.id.day_dhuhr, R.id.day_asr, R.id.day_maghrib, R.id.day_isha
        ).map { view.findViewById(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        DayViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_namaz, parent, false))

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        // Each item must be a DayPrayerTimes, or this cast throws.
        val day = getItem(position) as DayPrayerTimes
        listOf(day.date, day.fajr, day.sunrise, day.dhuhr, day.asr, day.maghrib, day.isha)
            .forEachIndexed { index, text -> holder.texts[index].text = text }
    }
}
