/*
 * Drives the prayer calendar through the home screen's second tile and checks its rows against the
 * times adhan computes for the same place and day. Each test opens home first, then sets
 * preferences, location services and the stubbed geocoder before the calendar opens. rows reads
 * every cell by scrolling each row into view, and expected turns adhan's six times for the first
 * of this month into the text a row should show.
 */
package com.tordarex.ringtones

import android.Manifest
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import adapter.NamazAdapter
import androidx.recyclerview.widget.RecyclerView
import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.CalculationParameters
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.Madhab
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.orbitalsonic.sonicopt.models.DayPrayerTimes
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentNamazCalendar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The prayer calendar, reached from home's tile; its times checked against adhan's. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class CalendarTest {
    /**
     * Set afresh for each test by openHome, which runs the launcher through to the home screen.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so each read builds a new CorrectionComponent; it reaches the same preferences the
     * app saves to, as the saved-latitude check shows.
     */
    private val preferences get() = CorrectionComponent().prayerPreferences.sharedPreferences
    /**
     * Taken when the test instance is built; the year, month and first day that are expected all
     * come from it.
     */
    private val today = Calendar.getInstance()

    @Before
    fun openHome() {
        main = AppDriver.home()
    }

    /**
     * Stored as floats under the keys the calendar reads; expected widens these same floats to
     * doubles, so the test's coordinates carry the same rounding as the saved ones.
     */
    private fun saveLocation() = preferences.edit()
        .putFloat("my_current_latitude", 33.6844f).putFloat("my_current_longitude", 73.0479f).apply()

    /**
     * Tile 2 is the prayer calendar in AppDriver.tile's numbering; the cast fails if another
     * screen opened.
     */
    private fun calendar(): View {
        AppDriver.tile(main, 2)
        return (AppDriver.screen(main) as FragmentNamazCalendar).requireView()
    }

    /**
     * Each row's children are read as TextViews in order: the date first, then the six prayer
     * times.
     */
    private fun rows(view: View): List<List<String>> {
        AppDriver.settle()
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // RecyclerView only binds rows near the viewport, so each position is laid out, scrolled
        // to and laid out again before its view holder can be found.
        return (0 until list.adapter!!.itemCount).map { position ->
            AppDriver.layout(list)
            list.scrollToPosition(position)
            AppDriver.layout(list)
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView as android.view.ViewGroup
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
    }

    /** adhan's times for the saved place on the first of this month: Fajr, sunrise, Dhuhr, Asr, Maghrib, Isha. */
    private fun expected(parameters: CalculationParameters, pattern: String = "hh:mm a"): List<String> {
        // DateComponents takes a 1-based month, hence the +1 on Calendar's 0-based month.
        val times = PrayerTimes(
            Coordinates(33.6844f.toDouble(), 73.0479f.toDouble()),
            DateComponents(today[Calendar.YEAR], today[Calendar.MONTH] + 1, 1), parameters
        )
        return listOf(times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.isha)
            .map { SimpleDateFormat(pattern, Locale.getDefault()).format(it) }
    }

    /**
     * The parameters the calendar's default rows are expected to match: the Karachi method with
     * Hanafi Asr.
     */
    private fun karachiHanafi() = CalculationMethod.KARACHI.parameters.apply { madhab = Madhab.HANAFI }

    @Test
    fun listsThisMonthsDaysForTheSavedPlaceAndMovesWithinTheYear() {
        saveLocation()
        val view = calendar()
        val days = rows(view)
        // One row per day, e.g. 31 in a 31-day month, 28 or 29 in February.
        assertEquals(today.getActualMaximum(Calendar.DAY_OF_MONTH), days.size)
        assertEquals(expected(karachiHanafi()), days[0].drop(1))

        // December steps back and every other month steps forward, so the month compared stays in
        // this year.
        val step = if (today[Calendar.MONTH] == 11) R.id.prev_button else R.id.next_button
        view.findViewById<View>(step).performClick()
        // Day 1 is set before the month changes, so other is the first of the target month, whose
        // date should head the list.
        val other = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, if (step == R.id.prev_button) -1 else 1) }
        val first = SimpleDateFormat("EEE dd MMM", Locale.getDefault()).format(other.time)
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // settle polls until the adapter's first item carries the new month's first date, or gives
        // up after its time limit.
        AppDriver.settle { ((list.adapter as NamazAdapter).currentList[0] as DayPrayerTimes).date == first }
        assertEquals(other.getActualMaximum(Calendar.DAY_OF_MONTH), rows(view).size)
        assertEquals(first, rows(view)[0][0])
    }

    @Test
    fun correctionsAndTheTimeFormatShowInTheRows() {
        saveLocation()
        // Fajr is moved by 5 minutes and times switch to the 24-hour form.
        preferences.edit().putInt("my_fajr_correction_minutes", 5).putString("my_time_format", "HOUR_24").apply()
        val day = rows(calendar())[0]
        // adhan's own adjustment adds the same 5 minutes to Fajr, e.g. 04:10 becomes 04:15.
        val withCorrection = karachiHanafi().apply { adjustments.fajr = 5 }
        assertEquals(expected(withCorrection, "HH:mm"), day.drop(1))
        // Only Fajr shifts: the other five times still match the uncorrected ones.
        assertEquals(expected(karachiHanafi(), "HH:mm").drop(1), day.drop(2))
    }

    /**
     * The shadow of the app's LocationManager, fetched again on each use.
     */
    private val locationManager get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))

    @Test
    fun locationButtonSavesTheFixAndShowsTheAddress() {
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // GPS on, fine location granted and a fix simulated, all before the calendar opens.
        locationManager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 33.6844; longitude = 73.0479 })
        // DeviceGeocoder's list is shared static state, so this test sets it before the lookup.
        DeviceGeocoder.addresses = listOf(Address(Locale.US).apply { setAddressLine(0, "Faisal Avenue, Islamabad") })
        val view = calendar()
        // Lets one second of main-looper time pass before the address is awaited.
        AppDriver.idle(1)
        val address = view.findViewById<TextView>(R.id.address_view)
        AppDriver.settle { address.text.isNotEmpty() }
        assertEquals("Faisal Avenue, Islamabad", address.text.toString())
        // The fix was saved: the stored float equals the simulated latitude.
        assertEquals(33.6844f, preferences.getFloat("my_current_latitude", 0f))
        assertEquals(expected(karachiHanafi()), rows(view)[0].drop(1))

        // reopened with GPS off, the saved place's address shows
        main.onBackPressedDispatcher.onBackPressed()
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // With the geocoder now answering nothing, the text expected next has to match the earlier
        // lookup's.
        DeviceGeocoder.addresses = emptyList()
        val again = calendar().findViewById<TextView>(R.id.address_view)
        AppDriver.settle { again.text.isNotEmpty() }
        assertEquals("Faisal Avenue, Islamabad", again.text.toString())
    }

    @Test
    fun aLookupWithNoLastFixEndsTheLoading() {
        // GPS on and permission held, but no fix was simulated.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val view = calendar()
        AppDriver.idle(1)
        // The progress bar hidden and the button shown again mean the loading ended.
        assertEquals(View.GONE, view.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.location_button).visibility)
    }

    @Test
    fun aRefusalOfTheLocationButtonsRequestLeadsToTheAppSettings() {
        // GPS is off while the screen opens and on before the tap, whose permission request is
        // then refused.
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val view = calendar()
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        view.findViewById<View>(R.id.location_button).performClick()
        AppDriver.refusalLeadsToAppSettings(main, "Permission required")
    }

    @Test
    fun withoutALocationTheAddressIsUnknown() {
        // No location was saved in this test.
        val view = calendar()
        assertEquals("Unknown", view.findViewById<TextView>(R.id.address_view).text.toString())
        // The date label shows today as full weekday, two-digit day, short month and year.
        assertEquals(SimpleDateFormat("EEEE, dd-MMM-yyyy", Locale.getDefault()).format(Date()),
            view.findViewById<TextView>(R.id.date_view).text.toString())
        // With no location there are no rows.
        assertEquals(0, view.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
    }
}
