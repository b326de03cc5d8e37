/*
 * Holds a dua row's binding so the adapter can reach its views.
 */
package duas

import androidx.recyclerview.widget.RecyclerView
import bindings.ListItemBinding

class DuaViewHolder(@JvmField val binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root)
