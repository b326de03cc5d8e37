/*
 * Robolectric tests for the home screen's ringtone list and the player screen that a row opens,
 * checking what the user sees and hears. Before each test, openHome brings up MainActivity through
 * AppDriver and takes the shown FragmentHome, its ringtones_list RecyclerView and the
 * RingtoneAdapter behind it. It then lays the list out so that row() can reach bound rows. Clicks
 * go through the real views. Results are read back from the adapter's currentList, the fragments'
 * mediaPlayer fields, Robolectric shadows of drawables and media players, and the preferences
 * behind CorrectionComponent. After clicks that change the list, tests lay it out again so rows
 * show the new item state.
 */
package com.tordarex.ringtones

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.extras.policy.FragmentPrivacy
import com.tordarex.ringtones.presentation.features.azaan.ui.FragmentAzaan
import com.tordarex.ringtones.presentation.features.azaan.ui.FragmentAzaanJafria
import com.tordarex.ringtones.presentation.features.dua.ui.FragmentDailyDuas
import com.tordarex.ringtones.presentation.home.adapters.RingtoneAdapter
import com.tordarex.ringtones.presentation.home.ui.FragmentHome
import com.tordarex.ringtones.presentation.player.FragmentPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var main: MainActivity
    private lateinit var home: FragmentHome
    private lateinit var list: RecyclerView
    private lateinit var adapter: RingtoneAdapter
    /**
     * A getter, not a stored value: each read builds a new CorrectionComponent and returns the
     * sharedPreferences of its prayerPreferences. The repeat and shuffle checks read the app's
     * saved choices through it.
     */
    private val preferences get() = CorrectionComponent().prayerPreferences.sharedPreferences

    @Before
    fun openHome() {
        main = AppDriver.home()
        home = AppDriver.screen(main) as FragmentHome
        list = home.requireView().findViewById(R.id.ringtones_list)
        adapter = list.adapter as RingtoneAdapter
        // Layout creates and binds the visible view holders. Without it,
        // findViewHolderForAdapterPosition returns null and row() fails on its non-null assertion.
        AppDriver.layout(list)
    }

    /**
     * Throws NullPointerException for a position with no bound holder, such as one scrolled off
     * screen or not yet laid out.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Compares icons by the resource id that the Robolectric shadow recorded when the drawable was
     * created, for example R.drawable.ic_pause against R.drawable.ic_play.
     */
    private fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

    @Test
    fun listsTheRingtonesInOrderWithTheirLengths() {
        // The 49 rows and the titles at both ends fix the list order that the player's previous
        // and next buttons walk later, including the wrap from the first row to the last.
        assertEquals(49, adapter.itemCount)
        assertEquals("Auzubillah Minashaitan Nirajeem", adapter.currentList.first().ringtoneTitle)
        assertEquals("Dua Before Removing Clothes", adapter.currentList.last().ringtoneTitle)
        // Durations are shown as mm:ss. Row 0 lasts three seconds, the same value the player later
        // uses as its seek bar maximum.
        assertEquals("00:03", row(0).findViewById<TextView>(R.id.ringtone_duration).text.toString())
        assertEquals("00:01", row(1).findViewById<TextView>(R.id.ringtone_duration).text.toString())
        assertEquals(android.view.View.GONE, home.requireView().findViewById<android.view.View>(R.id.progress_bar).visibility)
        assertEquals(R.drawable.ic_ringtone_icon_01, adapter.currentList[8].background)
    }

    @Test
    fun playPauseAndSwitchRowsInTheList() {
        // The first click on a play button must start a looping MediaPlayer and swap that row's
        // icon to pause. The player is kept as first so later steps can tell a paused player from
        // a replaced one.
        row(0).findViewById<ImageView>(R.id.play_button).performClick()
        AppDriver.layout(list)
        val first = home.mediaPlayer!!
        assertTrue(first.isPlaying && first.isLooping)
        assertEquals(R.drawable.ic_pause, icon(row(0).findViewById(R.id.play_button)))

        // A second click on the same row pauses the same player rather than releasing it, and the
        // icon goes back to play.
        row(0).findViewById<ImageView>(R.id.play_button).performClick()
        AppDriver.layout(list)
        assertFalse(first.isPlaying)
        assertEquals(R.drawable.ic_play, icon(row(0).findViewById(R.id.play_button)))

        // Row 0 is resumed and then row 1 is clicked with no layout in between. The switch must
        // create a new MediaPlayer, clear isPlaying on item 0 and set it on item 1, so only row 1
        // shows the pause icon.
        row(0).findViewById<ImageView>(R.id.play_button).performClick()
        row(1).findViewById<ImageView>(R.id.play_button).performClick()
        AppDriver.layout(list)
        assertNotEquals(first, home.mediaPlayer)
        assertTrue(home.mediaPlayer!!.isPlaying)
        assertFalse(adapter.currentList[0].isPlaying)
        assertTrue(adapter.currentList[1].isPlaying)
        assertEquals(R.drawable.ic_play, icon(row(0).findViewById(R.id.play_button)))
        assertEquals(R.drawable.ic_pause, icon(row(1).findViewById(R.id.play_button)))
    }

    private fun openPlayer(position: Int): FragmentPlayer {
        // A click on the row itself, not on its play button, opens FragmentPlayer. The cast throws
        // ClassCastException if any other screen is shown.
        row(position).performClick()
        return AppDriver.screen(main) as FragmentPlayer
    }

    private fun title(player: FragmentPlayer) = player.requireView().findViewById<TextView>(R.id.marquee_title).text.toString()

    @Test
    fun playerPlaysTheRowAndStepsAroundTheList() {
        row(0).findViewById<ImageView>(R.id.play_button).performClick()
        val inList = home.mediaPlayer!!
        val player = openPlayer(0)
        // leaving home stops the list's playback
        assertEquals(org.robolectric.shadows.ShadowMediaPlayer.State.END, shadowOf(inList).state)
        // Opening the player must also clear the list item's playing flag, not only end the player
        // behind it.
        assertFalse(adapter.currentList[0].isPlaying)
        assertEquals("Auzubillah Minashaitan Nirajeem", title(player))
        // The artist_name view shows the track length, 00:03, rather than an artist.
        assertEquals("00:03", player.requireView().findViewById<TextView>(R.id.artist_name).text.toString())
        assertTrue(player.mediaPlayer!!.isPlaying)
        // The seek bar counts whole seconds, so the three-second track gives a maximum of 3.
        assertEquals(3, player.requireView().findViewById<SeekBar>(R.id.seek_bar).max)

        player.requireView().findViewById<ImageView>(R.id.play_pause_button).performClick()
        assertFalse(player.mediaPlayer!!.isPlaying)
        assertEquals(R.drawable.ic_play, icon(player.requireView().findViewById(R.id.play_pause_button)))

        // Previous from the first track wraps to the last one, index 48. Next then returns to
        // index 0, and next again moves to index 1.
        player.requireView().findViewById<ImageView>(R.id.previous_button).performClick()
        assertEquals("Dua Before Removing Clothes", title(player))
        player.requireView().findViewById<ImageView>(R.id.next_button).performClick()
        assertEquals("Auzubillah Minashaitan Nirajeem", title(player))
        player.requireView().findViewById<ImageView>(R.id.next_button).performClick()
        assertEquals("Bismillahir Rahmanir Raheem", title(player))

        player.requireView().findViewById<ImageView>(R.id.back_button).performClick()
        assertTrue(AppDriver.screen(main) is FragmentHome)
    }

    @Test
    fun seekBarSeeksAndFollowsPlayback() {
        val player = openPlayer(0)
        val seekBar = player.requireView().findViewById<SeekBar>(R.id.seek_bar)
        // After AppDriver.idle(1) the bar reads 1, so progress follows playback in seconds.
        AppDriver.idle(1)
        assertEquals(1, seekBar.progress)
        // Calls the listener directly with fromUser set to true, as a drag would. Progress 2 must
        // become a seek to 2 × 1000 = 2000 ms.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 2, true)
        AppDriver.idle()
        assertEquals(2000, player.mediaPlayer!!.currentPosition)
    }

    /**
     * The shadow fires the player's completion listener, which stands for the track reaching its
     * end without waiting for playback.
     */
    private fun endOfTrack(player: FragmentPlayer) = shadowOf(player.mediaPlayer).invokeCompletionListener()

    @Test
    fun repeatAndShuffleArePersistedAndDecideTheEndOfATrack() {
        val player = openPlayer(5)
        val repeat = player.requireView().findViewById<ImageView>(R.id.repeat_button)
        repeat.performClick()
        // The default is false, so this check passes only if true was actually stored.
        assertTrue(preferences.getBoolean("ringtoneRepeat", false))
        assertEquals(R.drawable.ic_repeat_on, icon(repeat))
        // With repeat on, the completion must leave the track titled Hayya ala as-Salah and still
        // playing.
        endOfTrack(player)
        assertEquals("Azaan Makkah - Hayya ala as-Salah", title(player))
        assertTrue(player.mediaPlayer!!.isPlaying)

        repeat.performClick()
        // The default here is true, so the check fails if the key were removed instead of being
        // written as false.
        assertFalse(preferences.getBoolean("ringtoneRepeat", true))
        endOfTrack(player)
        // With repeat off, the same completion moves on to the track titled Hayya ala al-Falah.
        assertEquals("Azaan Makkah - Hayya ala al-Falah", title(player))

        val shuffle = player.requireView().findViewById<ImageView>(R.id.shuffle_button)
        shuffle.performClick()
        assertTrue(preferences.getBoolean("ringtoneShuffle", false))
        assertEquals(R.drawable.ic_shuffle_on, icon(shuffle))
        // shuffle: another track, not just the next one (all five being the next: 1 in 48^5)
        val titles = adapter.currentList.map { it.ringtoneTitle }
        // Each step is the forward distance between the track indices before and after a
        // completion. Adding size before the modulo keeps wrapped steps positive, for example from
        // 48 to 2: (2 − 48 + 49) % 49 = 3.
        val steps = List(5) {
            val before = titles.indexOf(title(player))
            endOfTrack(player)
            (titles.indexOf(title(player)) - before + titles.size) % titles.size
        }
        // A step of 0 would replay the same track and a step of 1 is the plain next track, so
        // shuffle must avoid 0 every time and differ from 1 at least once.
        assertTrue(0 !in steps && steps.any { it != 1 })
    }

    @Test
    fun menuOpensTheScreensNothingElseReaches() {
        for ((item, screen) in listOf(
            R.id.menu_daily_duas to FragmentDailyDuas::class.java,
            R.id.menu_azaan to FragmentAzaan::class.java,
            R.id.menu_azaan_jafria to FragmentAzaanJafria::class.java,
            R.id.menu_privacy to FragmentPrivacy::class.java,
        )) {
            // clickMenuItem returns true only when the activity handles the item. Each item must
            // open its own fragment class, and back must return to FragmentHome before the next
            // item is tried.
            assertTrue(shadowOf(main).clickMenuItem(item))
            assertEquals(screen, AppDriver.screen(main).javaClass)
            main.onBackPressedDispatcher.onBackPressed()
            assertTrue(AppDriver.screen(main) is FragmentHome)
        }
    }
}
