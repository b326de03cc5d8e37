/*
 * Plays one ringtone at a time and lets the user download, share, set or skip through the list.
 * The selected item lives in the ringtones view model's selectedItem LiveData, and the observer
 * registered in onViewCreated reacts to each new value by releasing the old MediaPlayer, creating
 * and starting a new one and restarting a once-a-second tick that moves the seek bar. Status
 * events from a second view model come back as dialogs or a share sheet. mediaPlayer, playing and
 * handler are shared by the lifecycle callbacks, the buttons and stopMusic, which must run before
 * a player is replaced or dropped.
 */
package com.tordarex.ringtones.presentation.player

import analytics.EventLogger.logEvent as logScreen
import analytics.EventLogger.logException as logError
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.navigation.fragment.navArgs
import com.tordarex.ringtones.presentation.base.BaseFragment
import callbacks.SetRingtoneCallback
import com.tordarex.ringtones.helpers.ClickBinder
import com.tordarex.ringtones.R
import com.tordarex.ringtones.common.enums.ToneStatus
import com.tordarex.ringtones.databinding.FragmentPlayersBinding
import com.tordarex.ringtones.helpers.extensions.navigate
import com.tordarex.ringtones.presentation.dialogs.enums.RingtoneSetType
import com.tordarex.ringtones.presentation.dialogs.showListenerDialog
import com.tordarex.ringtones.presentation.dialogs.DialogHelper
import com.tordarex.ringtones.presentation.dialogs.showSetRingtoneDialog
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import com.tordarex.ringtones.helpers.ToneFiles
import com.tordarex.ringtones.di.CorrectionComponent
import java.io.File
import permissions.hasStoragePermission
import permissions.requestStoragePermission
import playback.CompletionListener
import playback.PlayerArgs
import playback.SeekBarListener
import com.tordarex.ringtones.helpers.StringResources
import timeformat.TimeFormatListener
import utils.RingtoneUtils

class FragmentPlayer :
    BaseFragment<FragmentPlayersBinding>(FragmentPlayersBinding::inflate) {

    /**
     * Null until the first selection is observed; each new selection replaces it with a fresh
     * player.
     */
    var mediaPlayer: MediaPlayer? = null
    /**
     * Created on the first getComponent call and reused for the fragment's whole life.
     */
    private val diComponent: CorrectionComponent by lazy { CorrectionComponent() }
    fun getComponent() = diComponent

    /**
     * Holds the tick most recently posted by the selection observer.
     */
    private lateinit var seekRunnable: Runnable
    /**
     * Drives updatePlayPauseIcon; it is set to true before each new track is created, so the icon
     * shows pause while the track starts.
     */
    private var playing = true

    /**
     * Bound to the main looper, so the seek bar tick runs on the thread that may touch views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Releases the player and cancels the tick so neither outlives the fragment.
     */
    override fun onDestroy() {
        stopMusic()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // A marquee TextView scrolls only while selected, so scrolling is switched off while the
        // screen is not in front.
        binding.marqueeTitle.isSelected = false
    }

    override fun onResume() {
        super.onResume()
        binding.marqueeTitle.isSelected = true
    }

    /**
     * Pauses, not releases, so the track can resume from the same position with the play button.
     */
    override fun onStop() {
        super.onStop()

        try {
            mediaPlayer?.apply {
                // The flag is cleared only when audio was actually running; the icon is refreshed
                // in both cases.
                if (isPlaying) pause().also { playing = false }
                updatePlayPauseIcon()
            }
        } catch (e: Exception) {
            logError("playPauseMusicTAG", e)
        }
    }

    private val navArgs: PlayerArgs by navArgs()

    override fun onViewCreated() {
        val viewModel = getComponent().ringtonesViewModel()

        val item = navArgs.item
        // Finds the item's position in the loaded list, e.g. the third entry gives 2; a list that
        // is not loaded yet gives 0.
        viewModel.currentIndex = viewModel.ringtonesResult.value?.indexOf(item) ?: 0
        // indexOf returns -1 when the item is absent, which is reset to the first position.
        if (viewModel.currentIndex == -1) viewModel.currentIndex = 0
        val selectedViewModel = getComponent().ringtonesViewModel()
        // Setting the value fires the observer below, which starts playback of the item.
        selectedViewModel.selectedItem.value = navArgs.item

        selectedViewModel.selectedItem.observe(
            viewLifecycleOwner
        ) { selectedItem ->
            if (selectedItem == null) return@observe

            val audioRes = selectedItem.ringtoneRes
            playing = true
            try {
                // Cancels the previous tick and releases the previous player before the field is
                // overwritten.
                stopMusic()

                // create may return null, in which case apply is skipped and mediaPlayer stays
                // null.
                mediaPlayer = MediaPlayer.create(requireActivity(), audioRes)?.apply {
                    start()
                    setOnCompletionListener(CompletionListener(this@FragmentPlayer))
                }
                updatePlayPauseIcon()

                binding.marqueeTitle.text = selectedItem.ringtoneTitle
                binding.artistName.text =
                    RingtoneUtils.getRingtoneInfo(requireContext(), audioRes).second
            } catch (e: Exception) {
                logError("playMusicTAG", e)
            }
            // The fragment may have been detached while the track was being prepared, so the seek
            // bar is left alone.
            if (!isAdded) return@observe
            try {
                // The seek bar counts whole seconds: a 30500 ms track gives a max of 30, and no
                // player gives 100.
                binding.seekBar.max = mediaPlayer?.duration?.div(1000) ?: 100

                var progress = 0
                val runnable = object : Runnable {
                    override fun run() {
                        try {
                            mediaPlayer?.let {
                                // Position 12345 ms becomes progress 12.
                                progress = it.currentPosition / 1000
                                binding.seekBar.progress = progress
                            }
                        } catch (e: Exception) {
                            logError("SeekBarRunnableError", e)
                        }
                        // Reposts itself every second; the loop ends only when stopMusic clears
                        // the handler's queue.
                        handler.postDelayed(this, 1000)
                    }
                }

                handler.postDelayed(runnable, 1000)
                seekRunnable = runnable
            } catch (e: Exception) {
                logError("initializeSeekBar", e)
            }
        }

        val viewModel2 = getComponent().viewModel.value

        viewModel2.statusEvents.observe(
            viewLifecycleOwner
        ) { pair ->
            when (pair.first) {
                ToneStatus.SET -> {
                    showListenerDialog(requireActivity(), TimeFormatListener(this, 25))
                }

                ToneStatus.DOWNLOAD_COMPLETE -> {
                    DialogHelper.show(
                        requireActivity(),
                        getString(R.string.download_completed),
                        getString(R.string.your_ringtone_has_been_downloaded_successfully),
                        R.drawable.ic_success,
                        null
                    )
                }

                ToneStatus.SET_COMPLETE -> {
                    DialogHelper.show(
                        requireActivity(),
                        getString(R.string.set_ringtone_completed),
                        getString(R.string.your_ringtone_has_been_set_successfully),
                        R.drawable.ic_ringtone_set,
                        null
                    )
                }

                ToneStatus.DOWNLOAD_ERROR -> {
                    DialogHelper.show(
                        requireActivity(),
                        getString(R.string.download_failed),
                        getString(R.string.failed_to_download_ringtone_please_try_again),
                        R.drawable.ic_error,
                        null
                    )
                }

                ToneStatus.SHARE -> {
                    // The payload is cast to File, so a SHARE event must carry one.
                    ToneFiles.shareTone(requireActivity(), pair.second as File)
                }

                ToneStatus.SET_ERROR -> {}
                ToneStatus.DOWNLOAD -> {}
            }
        }

        // Toggles between pause and start on the current player and keeps playing in step for the
        // icon.
        ClickBinder.bind(binding.playPauseButton) {
            try {
                mediaPlayer?.apply {
                    if (isPlaying) pause().also {
                        playing = false
                    } else start().also {
                        playing = true
                    }
                    updatePlayPauseIcon()
                }
            } catch (e: Exception) {
                logError("playPauseMusicTAG", e)
            }
        }
        binding.seekBar.setOnSeekBarChangeListener(
            SeekBarListener(
                this
            )
        )
        ClickBinder.bind(binding.backButton) {
            navigate(R.id.fragmentIntro, this)
        }

        binding.statusText.text = StringResources.getString(requireActivity(), R.string.Remix)

        binding.coverImage.setImageResource(R.drawable.ic_cover)

        // Does nothing until an item has been selected.
        ClickBinder.bind(binding.setButton) {
            getComponent().ringtonesViewModel().selectedItem.value?.let { item ->
                showSetRingtoneDialog(requireActivity(), SetRingtoneCallback(this, 8, item))
            }
        }

        ClickBinder.bind(binding.downloadButton) {
            getComponent().ringtonesViewModel().selectedItem.value?.let { item ->

                applyRingtone(this, item, RingtoneSetType.DOWNLOAD_RINGTONE)
            }
        }

        ClickBinder.bind(binding.shareButton) {
            getComponent().ringtonesViewModel().selectedItem.value?.let { item ->

                applyRingtone(this, item, RingtoneSetType.SHARE_RINGTONE)
            }
        }

        // Inverts the stored flag; apply updates the in-memory preferences at once, so the read
        // below already sees the new value and picks the matching icon.
        ClickBinder.bind(binding.repeatButton) {
            val preferences = getComponent().prayerPreferences()
            val repeatEnabled =
                getComponent().prayerPreferences().sharedPreferences.getBoolean("ringtoneRepeat", false)
            val editor = preferences.sharedPreferences.edit()
            editor.putBoolean("ringtoneRepeat", !repeatEnabled)
            editor.apply()
            if (getComponent().prayerPreferences().sharedPreferences.getBoolean("ringtoneRepeat", false)) {
                binding.repeatButton.setImageResource(R.drawable.ic_repeat_on)
            } else {
                binding.repeatButton.setImageResource(R.drawable.ic_repeat_off)
            }
        }
        ClickBinder.bind(binding.shuffleButton) {
            val preferences = getComponent().prayerPreferences()
            val shuffleEnabled =
                getComponent().prayerPreferences().sharedPreferences.getBoolean("ringtoneShuffle", false)
            val editor = preferences.sharedPreferences.edit()
            editor.putBoolean("ringtoneShuffle", !shuffleEnabled)
            editor.apply()
            if (getComponent().prayerPreferences().sharedPreferences.getBoolean("ringtoneShuffle", false)) {
                binding.shuffleButton.setImageResource(R.drawable.ic_shuffle_on)
            } else {
                binding.shuffleButton.setImageResource(R.drawable.ic_shuffle_off)
            }
        }
        ClickBinder.bind(binding.nextButton) {
            getComponent().ringtonesViewModel().apply {
                // Moving to the next item is left to the view model.
                playNext()
            }
        }

        ClickBinder.bind(binding.previousButton) {
            getComponent().ringtonesViewModel().apply {
                // Step back one item, wrapping to the end of the playlist
                val (newIndex, newItem) = if (currentIndex >= 0 && currentIndex < ringtoneHolder.items.size) {
                    val index = (currentIndex - 1)
                        .takeIf { it >= 0 } ?: (ringtoneHolder.items.size - 1)
                    index to ringtoneHolder.items[index]
                } else {
                    (ringtoneHolder.items.size - 1) to ringtoneHolder.items.last()
                }
                currentIndex = newIndex
                // Setting the new item triggers the selection observer, which restarts playback.
                selectedItem.value = newItem
            }
        }
        // Shows the stored repeat and shuffle states when the screen opens, before any toggle is
        // pressed.
        if (getComponent().prayerPreferences().sharedPreferences.getBoolean("ringtoneRepeat", false)) {
            binding.repeatButton.setImageResource(R.drawable.ic_repeat_on)
        } else {
            binding.repeatButton.setImageResource(R.drawable.ic_repeat_off)
        }
        if (getComponent().prayerPreferences().sharedPreferences.getBoolean("ringtoneShuffle", false)) {
            binding.shuffleButton.setImageResource(R.drawable.ic_shuffle_on)
        } else {
            binding.shuffleButton.setImageResource(R.drawable.ic_shuffle_off)
        }
        logScreen("player_screen")
    }

    /**
     * The tick is removed before release so the runnable never reads position from a released
     * player, and also when no player was created, so that no tick loop outlives its track.
     */
    fun stopMusic() {
        try {
            handler.removeCallbacksAndMessages(null)
            mediaPlayer?.let {
                it.stop()
                it.release()
            }
        } catch (e: Exception) {
            logError("stopMusicTAG", e)
        }
    }

    /**
     * Shows the action that is available: pause while playing, play while stopped.
     */
    fun updatePlayPauseIcon() {
        if (playing) {
            binding.playPauseButton.setImageResource(R.drawable.ic_pause)
        } else {
            binding.playPauseButton.setImageResource(R.drawable.ic_play)
        }
    }

    companion object {
        /**
         * Builds a file named after the title with an .mp3 extension inside the tones directory
         * and hands it to the view model's download along with the requested action. Without
         * storage permission it only asks for the permission, and the user must press the button
         * again once it is granted.
         */
        fun applyRingtone(
            fragment: FragmentPlayer,
            ringtone: RingtoneItem,
            action: RingtoneSetType
        ) {
            if (fragment
                    .requireActivity()
                    .hasStoragePermission()
            ) {
                val file = File(
                    ToneFiles.tonesDir(fragment.requireActivity()),
                    ringtone.ringtoneTitle + ".mp3"
                )

                fragment.getComponent().viewModel.value.download(
                    ringtoneUrl = ringtone.ringtoneRes,
                    targetFile = file,
                    setType = action,
                )
            } else {
                fragment.requireActivity().requestStoragePermission()
            }
        }
    }
}
