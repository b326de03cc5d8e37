/*
 * Navigates from the home fragment to the destination that RingtoneDirections builds for the
 * tapped item. The adapter's listener must be a FragmentHome, since it is cast to one and
 * safeNavigate runs on it.
 */
package com.tordarex.ringtones.presentation.home.adapters

import com.tordarex.ringtones.R
import com.tordarex.ringtones.helpers.extensions.safeNavigate
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import com.tordarex.ringtones.presentation.home.ui.FragmentHome
import home.RingtoneDirections

internal class RingtoneNavigateAction(
    private val adapter: RingtoneAdapter,
    private val item: RingtoneItem
) : () -> Unit {
    override fun invoke() {
        val listener = adapter.onRingItemClickListener
        val item = item
        with(listener as FragmentHome) {
            safeNavigate(R.id.container, RingtoneDirections(item))
        }
    }
}
