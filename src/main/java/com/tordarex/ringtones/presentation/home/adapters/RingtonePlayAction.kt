/*
 * Toggles preview playback for a ringtone row, using FragmentHome's mediaPlayer and
 * playingPosition as the single shared player state. Tapping the row already recorded as playing
 * pauses or resumes it. Tapping another row stops the old player and creates a new looping one.
 * Any exception triggers one more stop-and-recreate attempt, and playingPosition is set to this
 * row at the end either way.
 */
package com.tordarex.ringtones.presentation.home.adapters

import android.media.MediaPlayer
import android.util.Log
import com.tordarex.ringtones.presentation.home.datamodel.RingtoneItem
import com.tordarex.ringtones.presentation.home.ui.FragmentHome
import analytics.EventLogger.logException

internal class RingtonePlayAction(
    private val adapter: RingtoneAdapter,
    private val item: RingtoneItem,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        val listener = adapter.onRingItemClickListener
        val item = item
        val position = position
        with(listener as FragmentHome) {
            val ringtoneRes = item.ringtoneRes
            Log.d("RingtoneTestings", "onPlayPauseClick: ${item.isPlaying}")
            try {
                if (playingPosition == position) {
                    // After stopMusic the field still holds a released player, so isPlaying throws
                    // and the catch block below recreates it.
                    mediaPlayer?.let {
                        if ((it.isPlaying)) {
                            it.pause()
                            updatePlayingItem(position, false)
                        } else {
                            it.start()
                            updatePlayingItem(position, true)
                        }
                    } ?: run {
                        // MediaPlayer.create returns null on failure, so the let skips playback
                        // and the row stays unmarked.
                        mediaPlayer = MediaPlayer.create(activity, ringtoneRes)
                        mediaPlayer?.let {
                            it.start()
                            it.isLooping = true
                            updatePlayingItem(position, true)
                        }
                    }
                } else {
                    stopMusic()
                    mediaPlayer = MediaPlayer.create(activity, ringtoneRes)
                    mediaPlayer?.let {
                        it.start()
                        it.isLooping = true
                        updatePlayingItem(position, true)
                    }
                }
            } catch (e: Exception) {
                try {
                    stopMusic()
                    mediaPlayer = MediaPlayer.create(activity, ringtoneRes)
                    mediaPlayer?.let {
                        it.start()
                        it.isLooping = true
                        updatePlayingItem(position, true)
                    }
                } catch (e: Exception) {
                    logException("playMusicTAG", e)
                }
            }

            // This runs even if both attempts failed, so the next tap on this row takes the
            // same-position branch.
            playingPosition = position
        }
    }
}
