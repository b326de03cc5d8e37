/*
 * Robolectric tests for the prayer settings screen and the sub-screens it opens: conventions,
 * custom angles and manual corrections. Each test starts at home, opens tile 2, presses the
 * default button of the dialog shown there and taps the calendar's menu button, which lands on
 * FragmentPrayerSettings. Choices are made through AppDriver's dialog helpers, which pick a list
 * index and press a button. Each choice is then checked twice: in the preferences, under keys such
 * as my_asr_juristic_method, and in the labels the screen shows. The last test stores fixed
 * coordinates, switches the convention, and compares the calendar's first Fajr time with a
 * calculation the test makes itself with the Adhan library.
 */
package com.tordarex.ringtones

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.features.calendar.adapters.ConventionAdapter
import com.tordarex.ringtones.presentation.features.calendar.ui.CustomAngleFragment
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentNamazCalendar
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentPrayerSettings
import com.tordarex.ringtones.presentation.features.calendar.ui.ManualCorrectionFragment
import com.tordarex.ringtones.presentation.features.calendar.ui.TimeConventionFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Prayer settings and the screens it leads to, reached from the calendar's menu button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var main: MainActivity
    /**
     * Each read builds a new CorrectionComponent and returns its prayerPreferences'
     * sharedPreferences, where the settings screens store their choices.
     */
    private val preferences get() = CorrectionComponent().prayerPreferences.sharedPreferences

    @Before
    fun openSettings() {
        main = AppDriver.home()
        AppDriver.tile(main, 2)
        AppDriver.press() // GPS is off
        AppDriver.screen(main).requireView().findViewById<View>(R.id.menu_button).performClick()
    }

    /**
     * Looks up the shown fragment again on every call. After a tap navigates, a view held from
     * before would still belong to the old screen.
     */
    private fun view() = AppDriver.screen(main).requireView()

    private fun text(id: Int) = view().findViewById<TextView>(id).text.toString()

    /**
     * The idle after the click lets posted work, such as dialogs and fragment transactions, run
     * before the next lookup or assertion.
     */
    private fun tap(id: Int) {
        view().findViewById<View>(id).performClick()
        AppDriver.idle()
    }

    @Test
    fun showsTheSavedSettings() {
        assertTrue(AppDriver.screen(main) is FragmentPrayerSettings)
        assertEquals("Prayer Settings", text(R.id.title))
        assertEquals("University of Islamic Sciences, Karachi", text(R.id.convention_name))
        assertEquals("Fajr 18°, Isha 18°", text(R.id.convention_angles))
        assertEquals("Hanafi", text(R.id.asr_value))
        assertEquals("No adjustment", text(R.id.high_latitude_value))
        assertEquals("12 hour", text(R.id.time_format_value))
        // Five comma-separated correction minutes. The fifth is Isha, as the manual correction
        // test shows when it changes it to 3.
        assertEquals("0,0,0,0,0", text(R.id.corrections_value))
        tap(R.id.back_button)
        assertTrue(AppDriver.screen(main) is FragmentNamazCalendar)
    }

    @Test
    fun dialogsSaveOnOkAndNotOnCancel() {
        for ((row, label, key) in listOf(
            Triple(R.id.asr_row, R.id.asr_value, "my_asr_juristic_method"),
            Triple(R.id.high_latitude_row, R.id.high_latitude_value, "my_high_latitude_adjustment"),
            Triple(R.id.time_format_row, R.id.time_format_value, "my_time_format"),
        )) {
            // Each dialog is opened, option 1 is chosen and the dialog is cancelled. The key must
            // still be absent, so a selection alone writes nothing. The same option is then
            // confirmed with the default button.
            tap(row)
            AppDriver.choose(1)
            AppDriver.press(DialogInterface.BUTTON_NEGATIVE)
            assertEquals(null, preferences.getString(key, null))
            tap(row)
            AppDriver.choose(1)
            AppDriver.press()
        }
        // Option 1 in the three dialogs is stored as the names SHAFI, TWILIGHT_ANGLE and
        // HOUR_12_NS, each shown with its own label.
        assertEquals("SHAFI", preferences.getString("my_asr_juristic_method", null))
        assertEquals("Shafi, Maliki, Hanbali", text(R.id.asr_value))
        assertEquals("TWILIGHT_ANGLE", preferences.getString("my_high_latitude_adjustment", null))
        assertEquals("Angle based", text(R.id.high_latitude_value))
        assertEquals("HOUR_12_NS", preferences.getString("my_time_format", null))
        assertEquals("12 hour without suffix", text(R.id.time_format_value))
    }

    /**
     * Lays the list out on every call so that the visible positions have holders before they are
     * looked up.
     */
    private fun conventions(): RecyclerView = view().findViewById<RecyclerView>(R.id.recycler_view).also { AppDriver.layout(it) }

    private fun pickConvention(position: Int) {
        val list = conventions()
        // Scrolling and then laying out gives a far position, such as 16, a bound holder. Without
        // this the non-null assertion on the next line would fail.
        list.scrollToPosition(position)
        AppDriver.layout(list)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // A pick either stays on the list and marks the item selected, or leaves the screen, as
        // Custom does. The wait ends on whichever of the two happens.
        AppDriver.settle { AppDriver.screen(main) !is TimeConventionFragment || (list.adapter as ConventionAdapter).currentList[position].isSelected }
    }

    @Test
    fun conventionListSavesThePickAndCustomTakesAngles() {
        tap(R.id.convention_row)
        assertTrue(AppDriver.screen(main) is TimeConventionFragment)
        val items = (conventions().adapter as ConventionAdapter).currentList
        // There are 17 conventions, and only KARACHI is selected at first. In this order, 0 is
        // MWL, 6 is ISNA and 16 is CUSTOM.
        assertEquals(17, items.size)
        assertEquals(listOf("KARACHI"), items.filter { it.isSelected }.map { it.convention.name })
        assertEquals("Fajr 20°, Isha 18°", items[9].subtitle)

        pickConvention(0)
        assertEquals("MWL", preferences.getString("my_prayer_time_convention", null))
        // Selection is exclusive: after picking MWL, no other item stays selected.
        assertEquals(listOf("MWL"), (conventions().adapter as ConventionAdapter).currentList.filter { it.isSelected }.map { it.convention.name })

        pickConvention(16)
        // Picking Custom saves CUSTOM at once and opens CustomAngleFragment, which starts at 18.0°
        // for Fajr.
        assertEquals("CUSTOM", preferences.getString("my_prayer_time_convention", null))
        assertTrue(AppDriver.screen(main) is CustomAngleFragment)
        assertEquals("18.0°", text(R.id.fajr_value))
        tap(R.id.fajr_layout)
        AppDriver.choose(13) // 9.0, 9.5, ... 15.5
        AppDriver.press()
        tap(R.id.isha_layout)
        // Same half-degree list as for Fajr: index 10 is 9.0 + 10 × 0.5 = 14.0°.
        AppDriver.choose(10)
        AppDriver.press()
        assertEquals(15.5f, preferences.getFloat("my_custom_fajr_angle", 0f))
        assertEquals("15.5°", text(R.id.fajr_value))
        assertEquals("14.0°", text(R.id.isha_value))

        tap(R.id.back_button)
        assertTrue(AppDriver.screen(main) is TimeConventionFragment)
        // The Custom item's subtitle uses colons ("Fajr: 15.5°"), unlike the fixed conventions,
        // which read "Fajr 20°, Isha 18°".
        assertEquals("Fajr: 15.5°, Isha: 14.0°", (conventions().adapter as ConventionAdapter).currentList[16].subtitle)
        tap(R.id.back_button)
        assertEquals("Custom", text(R.id.convention_name))
        assertEquals("Fajr: 15.5°, Isha: 14.0°", text(R.id.convention_angles))
    }

    @Test
    fun manualCorrectionIsSavedAndShown() {
        tap(R.id.corrections_row)
        assertTrue(AppDriver.screen(main) is ManualCorrectionFragment)
        tap(R.id.isha_row)
        // Index 63 in a list starting at −60 minutes gives −60 + 63 = 3 minutes.
        AppDriver.choose(63) // -60 ... 3
        AppDriver.press()
        assertEquals(3, preferences.getInt("my_isha_correction_minutes", 0))
        assertEquals("3 minutes", text(R.id.isha_value))
        tap(R.id.back_button)
        assertEquals("0,0,0,0,3", text(R.id.corrections_value))
    }

    @Test
    fun calendarComputesWithTheNewConvention() {
        // The point is written as floats before the calendar is reopened, and the expected time
        // below is computed for the same point.
        preferences.edit().putFloat("my_current_latitude", 51.5f).putFloat("my_current_longitude", -0.12f).apply()
        tap(R.id.convention_row)
        pickConvention(6) // ISNA
        tap(R.id.back_button)
        tap(R.id.back_button)
        val today = Calendar.getInstance()
        val isna = CalculationMethod.NORTH_AMERICA.parameters.apply { madhab = Madhab.HANAFI }
        // Converting -0.12f to double repeats the float rounding of the stored longitude, so both
        // calculations use the same value; 51.5 is exact as a float. DateComponents takes a month
        // from 1 to 12 while Calendar.MONTH starts at 0, hence the +1. Day 1 matches list position
        // 0. Hanafi is kept because the Asr setting was not changed.
        val times = PrayerTimes(Coordinates(51.5, -0.12f.toDouble()), DateComponents(today[Calendar.YEAR], today[Calendar.MONTH] + 1, 1), isna)
        val list = view().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits until the calendar has days in its list, since the list is empty until they are
        // filled in.
        AppDriver.settle { list.adapter!!.itemCount > 0 }
        AppDriver.layout(list)
        val fajr = (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.day_fajr)).text.toString()
        // The hh:mm a pattern matches the default 12 hour setting shown earlier, for example 05:12
        // AM.
        assertEquals(SimpleDateFormat("hh:mm a", Locale.getDefault()).format(times.fajr), fajr)
    }
}
