/*
 * Two RecyclerView holders, each keeping a row binding and passing that binding's root to
 * RecyclerView as the item view.
 */
package holders

import androidx.recyclerview.widget.RecyclerView
import databinding.FeatureItemBinding
import databinding.RingtoneItemBinding

class RingtoneViewHolder(@JvmField val binding: RingtoneItemBinding) : RecyclerView.ViewHolder(binding.root)

class FeatureViewHolder(@JvmField val binding: FeatureItemBinding) : RecyclerView.ViewHolder(binding.root)
