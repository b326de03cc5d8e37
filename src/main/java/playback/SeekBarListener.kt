package playback

import android.widget.SeekBar
import com.tordarex.ringtones.presentation.player.FragmentPlayer

/** The user's drag on the player's seek bar seeks, in the bar's unit of whole seconds. */
class SeekBarListener(private val fragment: FragmentPlayer) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) fragment.mediaPlayer?.seekTo(progress * 1000)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
