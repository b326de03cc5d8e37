package com.tordarex.ringtones

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.features.calendar.ui.FragmentNamazCalendar
import com.tordarex.ringtones.presentation.features.mosque.FragmentNearbyMosques
import com.tordarex.ringtones.presentation.features.qibla.FragmentQibla
import com.tordarex.ringtones.presentation.home.ui.FragmentHome
import java.util.Locale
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.SensorEventBuilder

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

    private fun ok() = AppDriver.press()

    @Test
    fun mosquesTileWithGpsOffLeadsToLocationSettings() {
        gps(false)
        tile(1)
        assertEquals("GPS is off", dialogTitle())
        ok()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun mosquesTileWithoutPermissionAsksForIt() {
        gps(true)
        tile(1)
        val first = shadowOf(main).lastRequestedPermission
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, first.requestedPermissions.single())

        // once refused, the reason comes first
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        tile(1)
        assertEquals("Location permission", dialogTitle())
        assertSame(first, shadowOf(main).lastRequestedPermission)
        ok()
        assertNotSame(first, shadowOf(main).lastRequestedPermission)
        assertTrue(AppDriver.screen(main) is FragmentHome)
    }

    @Test
    fun mosquesTileWithPermissionOpensNearbyMosques() {
        gps(true)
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
        assertEquals(listOf("Nearby Mosques", "Prayer Times", "Qibla Direction", "Tasbeeh", "Holy Quran"),
            (tiles.adapter as com.tordarex.ringtones.presentation.home.adapters.FeatureAdapter).currentList.map { it.featureName })
        gps(false)
        tile(2)
        assertTrue(AppDriver.screen(main) is FragmentNamazCalendar)
        main.onBackPressedDispatcher.onBackPressed()
        tile(3)
        assertTrue(AppDriver.screen(main) is FragmentQibla)
        main.onBackPressedDispatcher.onBackPressed()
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

    private fun sensors() = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ORIENTATION)
        .associateWith { org.robolectric.shadows.ShadowSensor.newInstance(it) }
        .onEach { sensorManager().addSensor(it.value) }

    private fun send(sensor: Sensor, vararg values: Float) = sensorManager().sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(0).build()
    )

    @Test
    fun qiblaWithALocationFixShowsWhereAndTheSunTimes() {
        gps(true)
        grantLocation()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 21.5; longitude = 39.25 }
        )
        DeviceGeocoder.addresses = listOf(Address(Locale.US).apply { subLocality = "Al Haram" })
        val view = qibla()
        AppDriver.idle(1)
        assertEquals("21°30'0.00\"N, 39°15'0.00\"E", view.findViewById<TextView>(R.id.tv_coordinates).text.toString())
        assertTrue(view.findViewById<TextView>(R.id.tv_sun_times).text.matches(Regex("Sunrise \\d\\d:\\d\\d.*, Sunset \\d\\d:\\d\\d.*")))
        val location = view.findViewById<TextView>(R.id.tv_location)
        AppDriver.settle { location.text.isNotEmpty() }
        assertEquals("Al Haram", location.text.toString())
    }

    @Test
    fun qiblaCompassFollowsTheSensors() {
        gps(true)
        grantLocation()
        val sensors = sensors()
        val view = qibla()
        repeat(20) {
            send(sensors.getValue(Sensor.TYPE_ACCELEROMETER), 0f, 0f, 9.8f)
            send(sensors.getValue(Sensor.TYPE_MAGNETIC_FIELD), 30f, 0f, -40f)
        }
        assertEquals("270° W", view.findViewById<TextView>(R.id.tv_degrees).text.toString())
        assertTrue(view.findViewById<View>(R.id.iv_qibla).animation != null)

        // facing the Kaaba (from the default place, Makkah itself) lights the marker
        send(sensors.getValue(Sensor.TYPE_ORIENTATION), 0f, 0f, 0f)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.iv_qibla_found).visibility)
        send(sensors.getValue(Sensor.TYPE_ORIENTATION), 90f, 0f, 0f)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.iv_qibla_found).visibility)
    }

    @Test
    fun qiblaWithoutSensorsGpsOrPermissionSaysSo() {
        gps(true)
        val view = qibla()
        assertEquals("Required sensor not found", dialogTitle())
        assertEquals(View.GONE, view.findViewById<View>(R.id.content_group).visibility)
        val request = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppDriver.idle()
        assertEquals("Permission required for Qibla to work", ShadowToast.getTextOfLatestToast())

        main.onBackPressedDispatcher.onBackPressed()
        gps(false)
        qibla()
        assertTrue(ShadowDialog.getShownDialogs().any { AppDriver.dialogTitle(it) == "Enable GPS" })
    }
}
