/*
 * Shows the daily duas list. When the view is created, it sets the header title and back action,
 * attaches a lazily built DuaAdapter and submits items built from three string-array resources.
 * The fragment passes itself to the adapter as its OnDuaClickListener, so taps on items come back
 * through it. When the view is destroyed, it detaches the adapter from the RecyclerView before
 * calling the base onDestroyView.
 */
package com.tordarex.ringtones.presentation.features.dua.ui

import analytics.EventLogger
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentDailyDuasBinding
import com.tordarex.ringtones.presentation.features.dua.adapters.DuaAdapter
import com.tordarex.ringtones.presentation.features.dua.datamodel.DuaItem
import duaclicks.OnDuaClickListener
import com.tordarex.ringtones.helpers.StringResources

class FragmentDailyDuas : BaseFragment<FragmentDailyDuasBinding>(FragmentDailyDuasBinding::inflate),OnDuaClickListener {


    //region Adapter
    private val adapterDua by lazy { DuaAdapter(this) }
    //endregion

    //region Init
    override fun onViewCreated() {
        binding.header.titleView.text = StringResources.getString(activity, R.string.daily_duas)
        // If the fragment has no activity, the safe calls make the tap do nothing.
        binding.header.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        binding.recyclerView.adapter = adapterDua
        // The list is built once per view creation, and the same adapter instance gets the new
        // list each time.
        adapterDua.submitList(getPrayerDuasList())

        EventLogger.logEvent("daily_dua_screen")
    }
    private fun getPrayerDuasList(): List<DuaItem>  {
        // With no attached context, the list is empty and the adapter shows nothing.
        val context = context ?: return emptyList()

        val titles: Array<String> = context.resources.getStringArray(R.array.prayer_titles)
        val explanations: Array<String> = context.resources.getStringArray(R.array.prayer_explanations)
        val translatedArray: Array<String> = context.resources.getStringArray(R.array.prayer_translated)


        // Entries are paired by index; surplus entries of a longer array are ignored
        val count = minOf(titles.size, explanations.size, translatedArray.size)
        val prayerTexts = ArrayList<DuaItem>(count)
        for (index in 0 until count) {
            // The first value is index + 1, so numbering starts at 1: index 0 gives 1 and index 2
            // gives 3.
            prayerTexts.add(
                DuaItem(
                    index + 1,
                    titles[index],
                    explanations[index],
                    translatedArray[index]
                )
            )
        }
        return  prayerTexts
    }

    // The adapter outlives the view: the list lets go of it, so the old views are not kept.
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
