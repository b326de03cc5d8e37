/*
 * Checks the home tiles for nearby mosques, prayer times, Qibla and the two that leave the app,
 * setting GPS, permissions, sensors, location fixes and time zones through Robolectric's shadows.
 * Each test opens home first and then sets the device's state before tapping a tile. Dialog
 * titles, permission requests and started intents show where a tap led. Tests that expect the
 * compass add sensors before opening Qibla; without them it reports a missing sensor. Qibla's sun
 * times are compared with adhan's for the same place and day.
 */
package com.tordarex.ringtones

import android.Manifest
import android.app.AlarmManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.batoulapps.adhan.CalculationMethod
import com.batoulapps.adhan.Coordinates
import com.batoulapps.adhan.PrayerTimes
import com.batoulapps.adhan.data.DateComponents
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentNamazCalendar
import com.tordarex.ringtones.presentation.features.mosque.FragmentNearbyMosques
import com.tordarex.ringtones.presentation.features.qibla.FragmentQibla
import com.tordarex.ringtones.presentation.home.ui.FragmentHome
import java.time.Duration
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.SensorEventBuilder

/**
 * Geocoder calls are answered by DeviceGeocoder from its addresses list, which the Qibla location
 * test sets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceGeocoder::class])
class FeatureTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var main: MainActivity

    @Before
    fun openHome() {
        main = AppDriver.home()
    }

    private fun gps(on: Boolean) =
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    private fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    private fun tile(id: Int) = AppDriver.tile(main, id)

    private fun dialogTitle() = AppDriver.dialogTitle()

    /**
     * Presses the positive button of the latest dialog and idles.
     */
    private fun ok() = AppDriver.press()

    @Test
    fun mosquesTileWithGpsOffLeadsToLocationSettings() {
        gps(false)
        // Tile 1 is nearby mosques; with GPS off it asks to turn it on, and OK opens the location
        // settings.
        tile(1)
        assertEquals("GPS is off", dialogTitle())
        ok()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun mosquesTileWithoutPermissionAsksForIt() {
        gps(true)
        tile(1)
        // Only fine location is requested.
        val first = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, first.requestedPermissions.single())

        // once refused, the reason comes first
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        tile(1)
        assertEquals("Location permission", dialogTitle())
        // The same request object is still the last one, so no new request was made before OK.
        assertSame(first, shadowOf(main).lastRequestedPermission)
        ok()
        // OK makes a new request, while home stays the shown screen.
        assertNotSame(first, shadowOf(main).lastRequestedPermission)
        assertTrue(AppDriver.screen(main) is FragmentHome)
    }

    @Test
    fun mosquesTileWithPermissionOpensNearbyMosques() {
        gps(true)
        // With GPS on and the permission already held, the tile opens the screen directly.
        grantLocation()
        tile(1)
        val screen = AppDriver.screen(main) as FragmentNearbyMosques
        assertEquals("Nearby Mosques", screen.requireView().findViewById<TextView>(R.id.title).text.toString())
        screen.requireView().findViewById<View>(R.id.back_button).performClick()
        assertTrue(AppDriver.screen(main) is FragmentHome)
    }

    @Test
    fun tilesOpenTheCalendarAndQiblaAndLeaveHomeForScreensNotInTheApp() {
        val tiles = AppDriver.screen(main).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.features_list)
        // Feature names in display order; tile ids 1, 2, 3, 5 and 6 map to these positions.
        assertEquals(listOf("Nearby Mosques", "Prayer Times", "Qibla Direction", "Tasbeeh", "Holy Quran"),
            (tiles.adapter as com.tordarex.ringtones.presentation.home.adapters.FeatureAdapter).currentList.map { it.featureName })
        gps(false)
        tile(2)
        assertTrue(AppDriver.screen(main) is FragmentNamazCalendar)
        main.onBackPressedDispatcher.onBackPressed()
        tile(3)
        assertTrue(AppDriver.screen(main) is FragmentQibla)
        main.onBackPressedDispatcher.onBackPressed()
        // Tiles 5 and 6, and the banner tap, are expected to leave home as the navigation host's
        // screen.
        tile(5)
        tile(6)
        AppDriver.screen(main).requireView().findViewById<View>(R.id.banner).performClick()
        assertTrue(AppDriver.screen(main) is FragmentHome)
    }

    private fun qibla(): View {
        tile(3)
        return AppDriver.screen(main).requireView()
    }

    private fun sensorManager() = shadowOf(app.getSystemService(SensorManager::class.java))

    /**
     * Creates and registers accelerometer, magnetic and orientation sensors, keyed by type, for
     * send to address.
     */
    private fun sensors() = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ORIENTATION)
        .associateWith { org.robolectric.shadows.ShadowSensor.newInstance(it) }
        .onEach { sensorManager().addSensor(it.value) }

    /**
     * Each reading goes with timestamp 0 to every listener registered for that sensor.
     */
    private fun send(sensor: Sensor, vararg values: Float) = sensorManager().sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(0).build()
    )

    /** The device is at a place, in that place's time zone; the Qibla screen opens there. */
    private fun qiblaAt(latitude: Double, longitude: Double, zone: String): View {
        // assertSunTimes reads times in the system default zone, so the device's zone is set to
        // the place's first.
        app.getSystemService(AlarmManager::class.java).setTimeZone(zone)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude }
        )
        // Lets a second of main-looper time pass before the view is read.
        return qibla().also { AppDriver.idle(1) }
    }

    /** Sunrise and sunset as shown lie within 25 minutes of adhan's for that place and day. */
    private fun assertSunTimes(view: View, latitude: Double, longitude: Double) {
        // Pulls the two clock times from text such as Sunrise 06:12, Sunset 18:40; LocalTime.parse
        // then needs them in HH:mm form.
        val shown = Regex("Sunrise (\\S+), Sunset (\\S+)").find(view.findViewById<TextView>(R.id.tv_sun_times).text)!!.groupValues
        val times = PrayerTimes(Coordinates(latitude, longitude), DateComponents.from(Date()), CalculationMethod.MUSLIM_WORLD_LEAGUE.parameters)
        // adhan's maghrib is taken as sunset, and each shown time must lie within 25 minutes of
        // adhan's, either side.
        for ((text, time) in listOf(shown[1] to times.sunrise, shown[2] to times.maghrib)) {
            val expected = time.toInstant().atZone(ZoneId.systemDefault()).toLocalTime()
            assertTrue("$text, not $expected", abs(Duration.between(expected, LocalTime.parse(text)).toMinutes()) < 25)
        }
    }

    @Test
    fun qiblaWithALocationFixShowsWhereAndTheSunTimes() {
        gps(true)
        grantLocation()
        DeviceGeocoder.addresses = listOf(Address(Locale.US).apply { subLocality = "Copacabana" })
        var view = qiblaAt(-22.9068, -43.1729, "America/Sao_Paulo")
        // Decimal degrees become degrees, minutes and seconds: 0.9068 × 60 = 54.408 gives 54', and
        // 0.408 × 60 = 24.48"; the negative latitude is S and the negative longitude W.
        assertEquals("22°54'24.48\"S, 43°10'22.44\"W", view.findViewById<TextView>(R.id.tv_coordinates).text.toString())
        assertSunTimes(view, -22.9068, -43.1729)
        val location = view.findViewById<TextView>(R.id.tv_location)
        AppDriver.settle { location.text.isNotEmpty() }
        // The geocoder's subLocality is what the location label shows.
        assertEquals("Copacabana", location.text.toString())

        main.onBackPressedDispatcher.onBackPressed()
        // A second place and zone check the sun times again after the screen is reopened.
        view = qiblaAt(-6.2088, 106.8456, "Asia/Jakarta")
        assertSunTimes(view, -6.2088, 106.8456)
    }

    @Test
    fun qiblaCompassFollowsTheSensors() {
        gps(true)
        grantLocation()
        val sensors = sensors()
        val view = qibla()
        // Twenty pairs of readings are sent, and the heading is checked only after all of them.
        repeat(20) {
            send(sensors.getValue(Sensor.TYPE_ACCELEROMETER), 0f, 0f, 9.8f)
            send(sensors.getValue(Sensor.TYPE_MAGNETIC_FIELD), 30f, 0f, -40f)
        }
        // Gravity along z and the field's horizontal part along +x give, by the standard
        // rotation-matrix method, an azimuth of atan2(-1, 0) = -90°, which is 270°, due west.
        assertEquals("270° W", view.findViewById<TextView>(R.id.tv_degrees).text.toString())
        assertTrue(view.findViewById<View>(R.id.iv_qibla).animation != null)

        // facing the Kaaba (from the default place, Makkah itself) lights the marker
        send(sensors.getValue(Sensor.TYPE_ORIENTATION), 0f, 0f, 0f)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_qibla_found).visibility)
        // An azimuth of 90 hides the marker again.
        send(sensors.getValue(Sensor.TYPE_ORIENTATION), 90f, 0f, 0f)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.iv_qibla_found).visibility)
    }

    @Test
    fun qiblaWithoutSensorsGpsOrPermissionSaysSo() {
        gps(true)
        val view = qibla()
        // No sensors were added, so the screen reports them missing and keeps its content hidden.
        assertEquals("Required sensor not found", dialogTitle())
        assertEquals(View.GONE, view.findViewById<View>(R.id.content_group).visibility)
        // The screen's pending permission request is refused; here the refusal dialog is titled
        // Permissions.
        AppDriver.refusalLeadsToAppSettings(main, "Permissions")

        main.onBackPressedDispatcher.onBackPressed()
        gps(false)
        qibla()
        // Other dialogs may have shown after it, so every shown dialog is searched rather than
        // only the latest.
        assertTrue(ShadowDialog.getShownDialogs().any { AppDriver.dialogTitle(it) == "Enable GPS" })
    }

    @Test
    fun qiblaPermissionGrantedShowsTheContent() {
        gps(true)
        // Sensors exist but the permission is not yet answered, so the content stays hidden until
        // it is granted.
        sensors()
        val view = qiblaAt(21.5, 39.25, "Asia/Riyadh")
        assertEquals(View.GONE, view.findViewById<View>(R.id.content_group).visibility)
        AppDriver.answerPermission(main, granted = true)
        AppDriver.idle(1)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.content_group).visibility)
        // 21.5 gives 21°30' and 39.25 gives 39°15', both with zero seconds; both are positive, so
        // N and E.
        assertEquals("21°30'0.00\"N, 39°15'0.00\"E", view.findViewById<TextView>(R.id.tv_coordinates).text.toString())
    }
}
