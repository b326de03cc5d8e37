/*
 * Runs the first-launch startup screen. While it is resumed, StartupCountdownTask is posted on a
 * main-thread handler. When the view is created, the screen starts the remote config fetch and
 * watches the ringtone list, turning the two public flags true when each one reports.
 * showLanguages() swaps the progress bar for the language list.
 */
package com.tordarex.ringtones.presentation.startup

import android.os.Handler
import android.os.Looper
import android.view.View
import analytics.EventLogger
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentStartupFtBinding
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.presentation.extras.language.adapters.LanguageAdapter
import com.tordarex.ringtones.presentation.extras.language.datamodel.LanguageItem
import languageclicks.OnLanguageItemClickListener

/** The first launch's startup screen: the same countdown (mode 1), then the language list. */
class FragmentStartupFT : BaseFragment<FragmentStartupFtBinding>(FragmentStartupFtBinding::inflate),
    OnLanguageItemClickListener {

    /**
     * Only ever set to true here, by the fetch callback.
     */
    @JvmField var remoteConfigFetched = false
    /**
     * Set to true by the ringtone list observer and never reset here.
     */
    @JvmField var listLoaded = false
    @JvmField var counter = 0

    /**
     * Uses the main looper, so the posted task runs on the UI thread and may touch views.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())
    /**
     * Built with this fragment and mode 1, the first-launch variant of the countdown.
     */
    @JvmField val moveNextTask = StartupCountdownTask(this, 1)

    private val diComponent by lazy { CorrectionComponent() }
    private val languageAdapter by lazy { LanguageAdapter(this) }

    override fun onResume() {
        super.onResume()
        // Posted on every resume. Together with the removal in onPause, this keeps the task from
        // running while the screen is not in front.
        handler.post(moveNextTask)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(moveNextTask)
    }

    override fun onViewCreated() {
        diComponent.remoteConfig.fetchConfig { remoteConfigFetched = true }
        // Observed with the view's lifecycle, so the observer ends with the view. Any emitted
        // result, empty or not, sets the flag.
        diComponent.ringtonesViewModel().ringtonesResult.observe(viewLifecycleOwner) { listLoaded = true }
        binding.languageList.adapter = languageAdapter
        EventLogger.logEvent("startup_ft_screen")
    }

    fun showLanguages() {
        binding.progressBar.visibility = View.GONE
        binding.languageTitle.visibility = View.VISIBLE
        binding.languageList.visibility = View.VISIBLE
        // The list is built fresh from resources and the saved code on each call.
        languageAdapter.submitList(languageItems())
    }

    /** The languages, the saved one marked. */
    fun languageItems(): List<LanguageItem> {
        val codes = resources.getStringArray(R.array.language_codes)
        val names = resources.getStringArray(R.array.language_names)
        // This is null before any language is saved, so on the first launch no row is marked.
        val saved = diComponent.prayerPreferences.sharedPreferences.getString(StartupActivity.LANGUAGE_KEY, null)
        // Pairs codes and names by index, so names needs at least as many entries as codes.
        return codes.indices.map { LanguageItem(codes[it], names[it], codes[it] == saved) }
    }
}
