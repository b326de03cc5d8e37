/*
 * Hosts the home screen: a ringtone list with inline preview playback, a grid of feature tiles and
 * a banner, plus reactions to tone status from a view model. The click action classes cast their
 * listener to this fragment and drive its public state (mediaPlayer, playingPosition,
 * permissionLauncher) through updatePlayingItem, stopMusic and showInterstitialAd. A
 * playingPosition of -1 means no row is marked as playing. stopMusic clears the mark and releases
 * the player, and it runs on every pause.
 */
package com.tordarex.ringtones.presentation.home.ui

import adloader.InterstitialCallback
import ads.AdDialogCallback
import ads.AdHolder
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.navigation.ActionOnlyNavDirections
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.R
import com.tordarex.ringtones.common.enums.ToneStatus
import com.tordarex.ringtones.databinding.FragmentHomeBinding
import com.tordarex.ringtones.helpers.extensions.safeNavigate
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.dialogs.showAdDialog
import com.tordarex.ringtones.presentation.dialogs.DialogHelper
import com.tordarex.ringtones.presentation.home.adapters.FeatureAdapter
import com.tordarex.ringtones.presentation.home.adapters.RingtoneAdapter
import com.tordarex.ringtones.presentation.home.datamodel.FeatureItem as FeatureItemModel
import com.tordarex.ringtones.helpers.ToneFiles
import com.tordarex.ringtones.di.CorrectionComponent
import home.HomeMenuProvider
import listeners.OnFeatureClickListener
import listeners.OnRingtoneClickListener
import analytics.EventLogger.logEvent
import analytics.EventLogger.logException
import com.tordarex.ringtones.helpers.ClickBinder
import com.tordarex.ringtones.helpers.StringResources

class FragmentHome :
    BaseFragment<FragmentHomeBinding>({ FragmentHomeBinding.inflate(it) }),
    OnRingtoneClickListener,
    OnFeatureClickListener {

    // Shared with RingtonePlayAction; after stopMusic it still refers to a released player rather
    // than null.
    var mediaPlayer: MediaPlayer? = null

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops and releases the preview, so it does not keep playing in the
        // background.
        stopMusic()
    }

    // The result is ignored, so a grant does not open the feature and the tile has to be tapped
    // again.
    val permissionLauncher = registerForActivityResult(RequestPermission()) { }
    private val ringtoneAdapter by lazy {
        RingtoneAdapter(this@FragmentHome)
    }
    private val adapterFeature by lazy {
        FeatureAdapter(this@FragmentHome)
    }

    override fun onViewCreated() {
        binding.ringtonesList.adapter = ringtoneAdapter
        binding.featuresList.adapter = adapterFeature
        // Tiles are built only while a context exists; with none, an empty list is submitted. Ids
        // must match the branches in FeatureClickAction.
        adapterFeature.submitList(ArrayList<FeatureItemModel>().apply {
            context?.let {
                add(
                    FeatureItemModel(1,
                        R.drawable.ic_feature_mosque,
                        R.color.feature_mosque,
                        StringResources.getString(it, R.string.feature_nearby_mosques))
                )

                add(
                    FeatureItemModel(2,
                        R.drawable.ic_feature_calendar,
                        R.color.feature_calendar,
                        StringResources.getString(it, R.string.feature_prayer_times))
                )
                add(
                    FeatureItemModel(3,
                        R.drawable.ic_feature_qibla,
                        R.color.feature_qibla,
                        StringResources.getString(it, R.string.feature_qibla))
                )

                add(
                    FeatureItemModel(5,
                        R.drawable.ic_feature_tasbeeh,
                        R.color.feature_tasbeeh,
                        StringResources.getString(it, R.string.feature_tasbeeh))
                )
                add(
                    FeatureItemModel(6,
                        R.drawable.ic_feature_quran,
                        R.color.feature_quran,
                        StringResources.getString(it, R.string.feature_quran))
                )
            }
        })

        // The spinner is hidden on the first emission, even when the list is empty.
        diComponent.ringtonesViewModel().ringtonesResult.observe(viewLifecycleOwner) {
            Log.d("RingtoneTestings", "observe")
            ringtoneAdapter.submitList(it)
            binding.progressBar.visibility = View.GONE
        }

        // Each listed status maps to one dialog or action, and any other status is ignored;
        // downloadedFile is used only for ToneReady.
        diComponent.viewModel.value.toneStatus.observe(viewLifecycleOwner) { (status, downloadedFile) ->
            when (status) {
                ToneStatus.AdNotFound -> showAdDialog(
                    activity, AdDialogCallback(this)
                )

                ToneStatus.IsDownloading -> DialogHelper.show(activity,
                    getString(R.string.is_downloading),
                    getString(R.string.is_downloading_desc),
                    R.drawable.ic_downloading,
                    null)

                ToneStatus.DownloadStarted -> DialogHelper.show(activity,
                    getString(R.string.download_started),
                    getString(R.string.download_started_desc),
                    R.drawable.ic_download_started,
                    null)

                ToneStatus.AdPlayReady -> DialogHelper.show(activity,
                    getString(R.string.ad_play_ready),
                    getString(R.string.ad_play_ready_desc),
                    R.drawable.ic_ad_ready,
                    null)

                ToneStatus.ToneReady -> ToneFiles.shareTone(activity, downloadedFile)

                else -> {}
            }
        }

        // Tied to the view lifecycle, so the menu is removed when the view is destroyed.
        activity?.addMenuProvider(HomeMenuProvider(this), viewLifecycleOwner)

        ClickBinder.bind(binding.banner) {
            safeNavigate(R.id.container, ActionOnlyNavDirections(R.id.fragShortQuran))
        }

        logEvent("home_screen")
    }

    // Clears the old mark first, using playingPosition before the caller changes it, then sets the
    // new one. Example: with previous 2 and position 5, row 2 becomes false and row 5 gets
    // isPlaying. When previous equals position, that row is simply rewritten. An index outside
    // currentList throws IndexOutOfBoundsException.
    fun updatePlayingItem(position: Int, isPlaying: Boolean) {
        ringtoneAdapter.apply {
            val previous = this@FragmentHome.playingPosition
            if (previous != -1) {
                currentList[previous].isPlaying = false
                notifyItemChanged(previous)
            }

            currentList[position].isPlaying = isPlaying
            notifyItemChanged(position)
        }
    }

    fun showInterstitialAd() {
        // Throws if the host activity is null or not a MainActivity.
        val mainActivity = activity as MainActivity
        if (AdHolder.interstitialAd != null) {
            AdHolder.interstitialAd?.let { interstitialAd ->
                interstitialAd.fullScreenContentCallback = InterstitialCallback()
                AdHolder.interstitialAd?.show(mainActivity)
            }
        }
    }

    fun stopMusic() {
        try {
            // This unmarks the row but leaves playingPosition unchanged, so a later tap on that
            // row goes to RingtonePlayAction's same-position branch.
            if (playingPosition != -1) {
                updatePlayingItem(playingPosition, false)
            }
            // On a second call after release, stop() throws, and that exception is only logged.
            mediaPlayer?.run {
                stop()
                reset()
                release()
            }
        } catch (e: Exception) {
            logException("stopMusicTAG", e)
        }
    }

    var playingPosition = -1

    // Created on first use and kept for the fragment's lifetime, so both observers read from one
    // component.
    private val diComponent by lazy {
        CorrectionComponent()
    }

    // The adapters outlive the view: the lists let go of them, so the old views are not kept.
    override fun onDestroyView() {
        binding.ringtonesList.adapter = null
        binding.featuresList.adapter = null
        super.onDestroyView()
    }
}
