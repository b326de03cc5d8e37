/*
 * Opens the daily duas, both azaan lists and the privacy policy from the home menu and checks what
 * each shows and where its buttons lead. open clicks a menu item and returns the view of the
 * screen then shown, rows lays a list out so its rows exist, and texts reads TextViews by id.
 */
package com.tordarex.ringtones

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.features.dua.ui.FragmentDailyDuas
import com.tordarex.ringtones.presentation.features.dua.ui.FragmentDailyDuasDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Daily duas, the azaan lists and the privacy policy, reached from the home menu. */
@RunWith(RobolectricTestRunner::class)
class ExtrasTest {
    private lateinit var main: MainActivity

    @Before
    fun openHome() {
        // Each test starts from the home screen, so a screen opened by the menu sits on top of it.
        main = AppDriver.home()
    }

    private fun open(menuItem: Int): View {
        shadowOf(main).clickMenuItem(menuItem)
        return AppDriver.screen(main).requireView()
    }

    /**
     * Laid out at phone size so findViewHolderForAdapterPosition finds the first rows.
     */
    private fun rows(view: View): RecyclerView = view.findViewById<RecyclerView>(R.id.recycler_view).also { AppDriver.layout(it) }

    private fun texts(row: View, vararg ids: Int) = ids.map { row.findViewById<TextView>(it).text.toString() }

    @Test
    fun duasListDetailsAndShare() {
        val list = rows(open(R.id.menu_daily_duas))
        // The title sits outside the list, so it is looked up from the root view.
        assertEquals("Daily Duas", texts(list.rootView, R.id.title).single())
        assertEquals(5, list.adapter!!.itemCount)
        // Row 1's counter reads 2, so the counter is the position plus one.
        assertEquals(listOf("2", "After eating"), texts(list.findViewHolderForAdapterPosition(1)!!.itemView, R.id.dua_counter, R.id.dua_title))

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val details = (AppDriver.screen(main) as FragmentDailyDuasDetails).requireView()
        val dua = texts(details, R.id.title_text, R.id.arabic_text, R.id.translated_text)
        assertEquals("After eating", dua[0])
        assertTrue(dua[1].startsWith("الْحَمْدُ لِلَّهِ"))
        assertEquals("All praise is for Allah who fed us, gave us drink and made us Muslims.", dua[2])

        // Share starts a chooser whose wrapped intent carries the title, the Arabic text and the
        // translation, separated by blank lines.
        details.findViewById<View>(R.id.share_button).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.startsWith("After eating\n\n${dua[1]}\n\n${dua[2]}"))

        // The screen's back button returns to the list; the system back then leaves the list.
        details.findViewById<View>(R.id.back_button).performClick()
        assertTrue(AppDriver.screen(main) is FragmentDailyDuas)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppDriver.screen(main) !is FragmentDailyDuas)
    }

    @Test
    fun azaanListsShowTheirItems() {
        // Each pair is a menu item and its row count; after checking, the back button and idle
        // return to the previous screen so the next item opens from there.
        for ((item, count) in listOf(R.id.menu_azaan to 13, R.id.menu_azaan_jafria to 15)) {
            val list = rows(open(item))
            assertEquals(count, list.adapter!!.itemCount)
            val second = list.findViewHolderForAdapterPosition(2)!!.itemView
            assertEquals(listOf("Ashhadu an la ilaha illallah", "I bear witness that there is no god but Allah"),
                texts(second, R.id.azaan_arabic, R.id.azaan_translation))
            assertEquals(R.drawable.im_makah, shadowOf(second.findViewById<android.widget.ImageView>(R.id.azaan_image).drawable).createdFromResId)
            // The Fajr view is hidden on the third row but shown on the last, which must be
            // scrolled to and laid out first.
            assertEquals(View.GONE, second.findViewById<View>(R.id.azaan_fajr).visibility)
            list.scrollToPosition(count - 1)
            AppDriver.layout(list)
            assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(count - 1)!!.itemView.findViewById<View>(R.id.azaan_fajr).visibility)
            list.rootView.findViewById<View>(R.id.back_button).performClick()
            AppDriver.idle()
        }
    }

    @Test
    fun privacyShowsThePolicyAndAsksTheConsentService() {
        val view = open(R.id.menu_privacy)
        assertEquals("Privacy Policy", texts(view, R.id.title).single())
        assertTrue(texts(view, R.id.content).single().startsWith("This app plays"))
        // The link's paint carries the underline flag.
        assertTrue(view.findViewById<TextView>(R.id.link).paint.flags and Paint.UNDERLINE_TEXT_FLAG != 0)
        view.findViewById<View>(R.id.button).performClick()
        // idle lets the click's posted work show the dialog before its title is read.
        AppDriver.idle()
        assertEquals("Privacy options", AppDriver.dialogTitle())
    }
}
