/*
 * Robolectric tests for StartupActivity. With no saved language, it shows a language list; picking
 * a language stores it, applies it as the app locale, starts MainActivity and finishes startup.
 * With a saved language, FragmentStartup posts moveNextTask on its handler as a countdown. Each
 * tick checks remoteConfigFetched and listLoaded, and the fragment moves on once both are set.
 * After twelve ticks without them, the next tick marks both as set, and the move to MainActivity
 * follows on a later tick. Tests advance the looper with AppDriver.idle, and they reset the
 * fragment's counter, flags and pending task directly to step through ticks by hand.
 */
package com.tordarex.ringtones

import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.extras.language.adapters.LanguageAdapter
import com.tordarex.ringtones.presentation.startup.FragmentStartup
import com.tordarex.ringtones.presentation.startup.StartupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartupTest {
    /**
     * Each read builds a new CorrectionComponent and returns its sharedPreferences, which hold the
     * key under StartupActivity.LANGUAGE_KEY.
     */
    private val preferences get() = CorrectionComponent().prayerPreferences.sharedPreferences

    @Test
    fun firstLaunchPicksALanguageThenOpensTheApp() {
        val startup = AppDriver.launch()
        val list = startup.findViewById<RecyclerView>(R.id.language_list)
        AppDriver.layout(list)
        val languages = (list.adapter as LanguageAdapter).currentList
        assertEquals(listOf("en", "ar", "ur", "fr"), languages.map { it.languageCode })
        // No language is preselected on first launch, so the user must choose one.
        assertTrue(languages.none { it.isSelected })

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The selection is applied asynchronously, so the test waits until item 1, ar, reads as
        // selected before checking what was saved.
        AppDriver.settle { (list.adapter as LanguageAdapter).currentList[1].isSelected }
        assertEquals("ar", preferences.getString(StartupActivity.LANGUAGE_KEY, null))
        // The choice is applied as the application locale through AppCompatDelegate, not only
        // stored.
        assertEquals("ar", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue((list.adapter as LanguageAdapter).currentList[1].isSelected)
        AppDriver.follow(startup, MainActivity::class.java)
        assertTrue(startup.isFinishing)
    }

    @Test
    fun laterLaunchCountsDownStraightToTheApp() {
        // A saved language skips the picker and goes straight to the countdown.
        preferences.edit().putString(StartupActivity.LANGUAGE_KEY, "en").apply()
        AppDriver.registerMedia()
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        val fragment = startup.supportFragmentManager.findFragmentById(R.id.startup_container) as FragmentStartup
        // the config and the list are both there after the first tick: on 500 ms later
        AppDriver.idle(1)
        assertTrue(fragment.remoteConfigFetched && fragment.listLoaded)
        // Fewer than twelve ticks shows that the move came from both flags being set, not from the
        // cap.
        assertTrue(fragment.counter < 12)
        AppDriver.idle(1)
        AppDriver.follow(startup, MainActivity::class.java)
    }

    @Test
    fun countdownGivesUpWaitingAfterTwelveTicks() {
        preferences.edit().putString(StartupActivity.LANGUAGE_KEY, "en").apply()
        val startup = Robolectric.buildActivity(StartupActivity::class.java).setup().get()
        // The countdown is stopped and its counter set back to zero, so that each run below is
        // exactly one tick.
        AppDriver.idle()
        val fragment = startup.supportFragmentManager.findFragmentById(R.id.startup_container) as FragmentStartup
        fragment.handler.removeCallbacks(fragment.moveNextTask)
        fragment.counter = 0
        repeat(12) {
            // neither the config nor the list has come: each tick waits another second
            fragment.remoteConfigFetched = false
            fragment.listLoaded = false
            fragment.moveNextTask.run()
            assertTrue(shadowOf(fragment.handler.looper).nextScheduledTaskTime > java.time.Duration.ZERO)
        }
        // Twelve waiting ticks bring the counter to the cap.
        assertEquals(12, fragment.counter)
        fragment.handler.removeCallbacks(fragment.moveNextTask)
        // The first tick past the cap gives up waiting: it marks both flags as set, but it starts
        // nothing yet.
        fragment.moveNextTask.run()
        assertTrue(fragment.remoteConfigFetched && fragment.listLoaded)
        assertNull(shadowOf(startup).nextStartedActivity)
        AppDriver.idle(1)
        AppDriver.follow(startup, MainActivity::class.java)
        // Once MainActivity has started, the fragment is either detached or its activity is
        // finishing.
        assertFalse(fragment.isAdded && !startup.isFinishing)
    }
}
