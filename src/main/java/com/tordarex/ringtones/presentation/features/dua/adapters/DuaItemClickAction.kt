/*
 * Turns a tap on one dua into navigation: invoking it casts the adapter's listener to
 * FragmentDailyDuas and navigates to R.id.container with the item wrapped in DuaClickBinder.
 */
package com.tordarex.ringtones.presentation.features.dua.adapters

import args.DuaClickBinder
import com.tordarex.ringtones.R
import com.tordarex.ringtones.helpers.extensions.safeNavigate
import com.tordarex.ringtones.presentation.features.dua.datamodel.DuaItem
import com.tordarex.ringtones.presentation.features.dua.ui.FragmentDailyDuas

class DuaItemClickAction(
    private val outer: DuaAdapter,
    private val item: DuaItem
) : Function0<Unit> {
    /**
     * The listener must be a FragmentDailyDuas, or the cast throws.
     */
    override fun invoke() {
        (outer.duaClickListener as FragmentDailyDuas)
            .safeNavigate(R.id.container, DuaClickBinder(item))
    }
}
