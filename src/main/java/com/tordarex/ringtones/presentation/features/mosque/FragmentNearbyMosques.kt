/*
 * Fills a screen's header with a localized title and wires its back button to navigate up one
 * level, leaving the rest of the inflated layout as the base fragment set it up.
 */
package com.tordarex.ringtones.presentation.features.mosque

import androidx.navigation.fragment.findNavController
import com.tordarex.ringtones.R
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.databinding.FragmentNearbyMosqueBinding
import com.tordarex.ringtones.helpers.StringResources

class FragmentNearbyMosques : BaseFragment<FragmentNearbyMosqueBinding>({ FragmentNearbyMosqueBinding.inflate(it) }) {
    override fun onViewCreated() {
        binding.header.title.text=StringResources.getString(activity, R.string.nearby_mosques)
        binding.header.backButton.setOnClickListener { findNavController().navigateUp() }
    }
}
