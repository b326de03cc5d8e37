/*
 * Shows the Jafria azaan list: fifteen entries built in code, under a header whose back button
 * leaves the screen. onViewCreated sets the title and back action, attaches one lazily created
 * adapter, fills it from string and drawable resources and logs its own screen event.
 * onDestroyView detaches the adapter before the base teardown. The flow follows FragmentAzaan and
 * differs in its binding, title, entries and event name.
 */
package com.tordarex.ringtones.presentation.features.azaan.ui

import com.tordarex.ringtones.presentation.base.BaseFragment
import analytics.EventLogger
import adapters.AzaanAdapter
import com.tordarex.ringtones.helpers.string
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentAzaanJafriaBinding
import com.tordarex.ringtones.presentation.features.azaan.datamodel.AzaanItem

/**
 * Binds its layout through FragmentAzaanJafriaBinding::inflate, passed to the base class
 * constructor.
 */
class FragmentAzaanJafria : BaseFragment<FragmentAzaanJafriaBinding>(FragmentAzaanJafriaBinding::inflate) {
    /**
     * Created once on first access and reused for each view this fragment creates, since
     * onDestroyView only detaches it.
     */
    private val adapterAzaan: AzaanAdapter by lazy { AzaanAdapter() }

    override fun onViewCreated() {
        binding.header.title.text = activity.string(R.string.jaffria)
        binding.header.backButton.setOnClickListener {
            it.startAnimation(scaleAnimation)
            // popBackStack runs right after the animation is started, so the pop does not wait for
            // the animation to end.
            popBackStack()
        }
        binding.recyclerView.apply {
            adapter = adapterAzaan
        }
        // A missing context makes context?.run return null, and the elvis then submits an empty
        // list.
        adapterAzaan.submitList(
            context?.run {
                // Ids run 1 to 15 in list order, each used once, and only the last entry, 15, has
                // the final flag set to true. Entries 1 to 6 match the first six of FragmentAzaan.
                // Entry 13 reuses the im_ghadir drawable with the flag false, while entry 15 uses
                // the jaffria ghadir drawables. Neighbouring entries share text: 8 and 9 both use
                // aqsa and moosa, 10 and 11 both use filastan and sadd, and 7 alone uses mahdi and
                // alul_bia.
                listOf(
                    AzaanItem(
                        1,
                        R.drawable.im_niaz_masjid,
                        R.drawable.bg_niaz_masjid,
                        string(R.string.azaan),
                        string(R.string.sunni),
                        false
                    ),
                    AzaanItem(
                        2,
                        R.drawable.im_niaz_azan,
                        R.drawable.bg_niaz_azan,
                        string(R.string.azaan),
                        string(R.string.sunni),
                        false
                    ),
                    AzaanItem(
                        3,
                        R.drawable.im_makah,
                        R.drawable.bg_makah,
                        string(R.string.makkah),
                        string(R.string.makkah_desc),
                        false
                    ),
                    AzaanItem(
                        4,
                        R.drawable.im_mda,
                        R.drawable.bg_med,
                        string(R.string.makkah),
                        string(R.string.makkah_desc),
                        false
                    ),
                    AzaanItem(
                        5,
                        R.drawable.im_noneezi,
                        R.drawable.bg_naeezi,
                        string(R.string.naize),
                        string(R.string.naize_desc),
                        false
                    ),
                    AzaanItem(
                        6,
                        R.drawable.im_llyu,
                        R.drawable.bg_layalu,
                        string(R.string.naize),
                        string(R.string.naize_desc),
                        false
                    ),
                    AzaanItem(
                        7,
                        R.drawable.im_aqsa_mosque,
                        R.drawable.bg_aqsa_mosque,
                        string(R.string.mahdi),
                        string(R.string.alul_bia),
                        false
                    ),
                    AzaanItem(
                        8,
                        R.drawable.im_mtn,
                        R.drawable.bg_moun,
                        string(R.string.aqsa),
                        string(R.string.moosa),
                        false
                    ),
                    AzaanItem(
                        9,
                        R.drawable.im_palastan,
                        R.drawable.bg_palastan,
                        string(R.string.aqsa),
                        string(R.string.moosa),
                        false
                    ),
                    AzaanItem(
                        10,
                        R.drawable.im_azan_jafria_masjid,
                        R.drawable.bg_azaan_jaffria_masjid,
                        string(R.string.filastan),
                        string(R.string.sadd),
                        false
                    ),
                    AzaanItem(
                        11,
                        R.drawable.im_azan_jafria_gas_mask,
                        R.drawable.bg_azaan_jaffria_gas_mask,
                        string(R.string.filastan),
                        string(R.string.sadd),
                        false
                    ),
                    AzaanItem(
                        12,
                        R.drawable.im_azan_jafria_quran,
                        R.drawable.bg_azaan_jaffria_quran,
                        string(R.string.nasim_jaffria),
                        string(R.string.nasim_itr_jaffria),
                        false
                    ),
                    AzaanItem(
                        13,
                        R.drawable.im_ghadir,
                        R.drawable.bg_azaan_ghadir,
                        string(R.string.azaan),
                        string(R.string.sunni),
                        false
                    ),
                    AzaanItem(
                        14,
                        R.drawable.im_azan_ya_hsain,
                        R.drawable.bg_azaan_ya_hsain,
                        string(R.string.nasim),
                        string(R.string.nasim_itr),
                        false
                    ),
                    AzaanItem(
                        15,
                        R.drawable.im_ghadir_jaffria,
                        R.drawable.bg_azaan_ghadir_jaffria,
                        string(R.string.eaid_ghadir),
                        string(R.string.eaid_alqadir),
                        true
                    ),
                )
            } ?: listOf()
        )
        // Sent after the list is submitted, each time onViewCreated runs, under a name that sets
        // this screen apart from the other azaan list.
        EventLogger.logEvent("azaan_jafria_screen")

    }

    // The adapter outlives the view: the list lets go of it, so the old views are not kept.
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        // Runs after the adapter is detached, so binding is still read before the base teardown.
        super.onDestroyView()
    }
}
