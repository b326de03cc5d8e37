/*
 * Holds a convention row's binding so the adapter can reach its views.
 */
package conventions

import androidx.recyclerview.widget.RecyclerView
import bindings.ConventionItemBinding

class ConventionViewHolder(@JvmField val binding: ConventionItemBinding) : RecyclerView.ViewHolder(binding.root)
