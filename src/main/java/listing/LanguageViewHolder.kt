/*
 * A RecyclerView row that holds a ListItemBinding and uses its root as the row's view.
 */
package listing

import androidx.recyclerview.widget.RecyclerView
import bindings.ListItemBinding

class LanguageViewHolder(@JvmField val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)
