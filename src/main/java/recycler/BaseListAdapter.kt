/*
 * Gives list adapters a one-argument onCreateViewHolder, taking a diff callback of any item type
 * and casting it to the adapter's type unchecked.
 */
package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A ListAdapter whose rows all share one view type. */
@Suppress("UNCHECKED_CAST")
abstract class BaseListAdapter<T : Any, VH : RecyclerView.ViewHolder>(diffCallback: DiffUtil.ItemCallback<*>) :
    ListAdapter<T, VH>(diffCallback as DiffUtil.ItemCallback<T>) {

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    /**
     * The view type is ignored, so every row comes from the one-argument factory.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateViewHolder(parent)
}
