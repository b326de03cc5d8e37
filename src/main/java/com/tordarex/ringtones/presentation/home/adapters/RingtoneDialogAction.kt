/*
 * Opens the tone dialog for a tapped ringtone, passing a ToneRequestAction bound to the home
 * fragment and item; it fails with ClassCastException if the adapter's listener isn't
 * FragmentHome.
 */
package com.tordarex.ringtones.presentation.home.adapters

import com.tordarex.ringtones.presentation.dialogs.showToneDialog
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import com.tordarex.ringtones.presentation.home.ui.FragmentHome

internal class RingtoneDialogAction(
    private val adapter: RingtoneAdapter,
    private val item: RingtoneItem
) : () -> Unit {
    override fun invoke() {
        val listener = adapter.onRingItemClickListener
        with(listener as FragmentHome) {
            showToneDialog(activity, ToneRequestAction(this, item))
        }
    }
}
