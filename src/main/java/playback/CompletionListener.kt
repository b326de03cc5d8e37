package playback

import android.media.MediaPlayer
import com.tordarex.ringtones.presentation.player.FragmentPlayer

/** At the end of a track: repeat plays it again, else shuffle picks any other, else the next one plays. */
class CompletionListener(private val fragment: FragmentPlayer) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        val preferences = fragment.getComponent().prayerPreferences().sharedPreferences
        val viewModel = fragment.getComponent().ringtonesViewModel()
        val items = viewModel.ringtoneHolder.items
        when {
            preferences.getBoolean("ringtoneRepeat", false) -> {
                mp.seekTo(0)
                mp.start()
            }
            preferences.getBoolean("ringtoneShuffle", false) -> {
                viewModel.currentIndex = (viewModel.currentIndex + 1 + (0 until items.size - 1).random()) % items.size
                viewModel.selectedItem.value = items[viewModel.currentIndex]
            }
            else -> viewModel.playNext()
        }
    }
}
