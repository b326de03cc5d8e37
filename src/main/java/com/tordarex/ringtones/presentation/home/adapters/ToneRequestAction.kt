package com.tordarex.ringtones.presentation.home.adapters

import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import com.tordarex.ringtones.presentation.home.ui.FragmentHome

/** The tone dialog's button: asks the tone view model for this ringtone's tone. */
internal class ToneRequestAction(private val fragment: FragmentHome, private val item: RingtoneItem) : () -> Unit {
    override fun invoke() {
        fragment.activity?.let { CorrectionComponent().viewModel.value.requestTone(it, item) }
    }
}
