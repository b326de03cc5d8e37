/*
 * Rows come from item_azaan, and each holder keeps five views. Binding fills four of them from the
 * item and shows or hides the fajr view by isFajirAzaan.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordarex.ringtones.R
import com.tordarex.ringtones.presentation.features.azaan.datamodel.AzaanItem
import listing.ItemDiffCallback
import recycler.BaseListAdapter

/** The azaan items: each with its image over its background, its Arabic and its translation. */
class AzaanAdapter : BaseListAdapter<AzaanItem, AzaanAdapter.AzaanViewHolder>(ItemDiffCallback(3)) {

    class AzaanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val background: ImageView = view.findViewById(R.id.azaan_background)
        val image: ImageView = view.findViewById(R.id.azaan_image)
        val fajr: TextView = view.findViewById(R.id.azaan_fajr)
        val arabic: TextView = view.findViewById(R.id.azaan_arabic)
        val translation: TextView = view.findViewById(R.id.azaan_translation)
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        AzaanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_azaan, parent, false))

    override fun onBindViewHolder(holder: AzaanViewHolder, position: Int) {
        val item = getItem(position)
        // itemColor is used as a drawable resource id for the foreground image, and colorOnItem
        // for the background beneath it.
        holder.image.setImageResource(item.itemColor)
        holder.background.setImageResource(item.colorOnItem)
        // Visibility is set both ways on every bind because holders are reused; otherwise a row
        // once bound to a Fajr item would keep the extra view visible.
        holder.fajr.visibility = if (item.isFajirAzaan) View.VISIBLE else View.GONE
        holder.arabic.text = item.arabic
        holder.translation.text = item.translation
    }
}
