/*
 * Shows a compass screen that turns images toward a fixed target coordinate and shows the heading,
 * the user's coordinates, a place name and sunrise and sunset times. onViewCreated sizes the
 * arrow, gets the SensorManager and checks GPS and the fine location permission, asking for the
 * permission or pointing the user to settings. Sensor listeners are added in onStart and onResume
 * and removed in onPause and onStop. onSensorChanged uses orientation events for the compass
 * image, and filtered accelerometer and magnetometer data for the heading text and arrow. Once a
 * location arrives, onLocationReceived stores it as userLocation for later bearings and fills the
 * coordinate, sun time and address texts.
 */
package com.tordarex.ringtones.presentation.features.qibla

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentQiblaBinding
import com.tordarex.ringtones.helpers.extensions.runIfAdded
import com.tordarex.ringtones.presentation.dialogs.DialogHelper
import com.google.android.gms.location.LocationServices
import com.tordarex.ringtones.di.CorrectionComponent
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Locale
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import analytics.EventLogger.logEvent as logScreen
import analytics.EventLogger.logException as logError
import com.tordarex.ringtones.helpers.StringResources
import utils.runDelayed
import utils.showConfirmDialog
import utils.showToast

/**
 * The fragment is its own SensorEventListener, so the same instance is passed to every register
 * and unregister call.
 */
class FragmentQibla : BaseFragment<FragmentQiblaBinding>(FragmentQiblaBinding::inflate),
    SensorEventListener {

    /**
     * Created on first use in getCurrentLocation, where only its permissionHelper is read.
     */
    private val diComponent: CorrectionComponent by lazy { CorrectionComponent() }

    /**
     * Null until onViewCreated fetches it; every use goes through ?., so sensor registration and
     * removal do nothing before then.
     */
    private var sensorManager: SensorManager? = null

    /**
     * Registered while the fragment is being constructed, since the Activity Result API needs
     * registration before the fragment starts; the three launch calls below reuse it for
     * ACCESS_FINE_LOCATION.
     */
    private val QiblaPermissionListener: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), QiblaPermissionListener(this)
    )

    /**
     * Low-pass filtered accelerometer readings, starting at zero; both vectors are read and
     * written only under the lock in onSensorChanged.
     */
    private val accelValues = FloatArray(3)
    private val magnetValues = FloatArray(3)
    /**
     * Origin of the bearing in onSensorChanged; it starts at the same coordinates as the fixed
     * target there and is replaced in onLocationReceived.
     */
    private var userLocation = Location(("service Provider")).apply {
        latitude = 21.422487
        longitude = 39.826206
    }

    /**
     * Catches any uncaught exception from the findAddress coroutines and drops it without logging.
     */
    private val dispatcherContext = CoroutineExceptionHandler { _, _ -> }

    override fun onPause() {
        super.onPause()
        // Stops sensor callbacks while the screen is not in front; onStop makes the same call
        // again.
        sensorManager?.unregisterListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Registers again after each pause, because onPause removed the listener.
        registerSensors()
    }

    override fun onStart() {
        // Here the sensors are registered before the superclass call, unlike in the other
        // lifecycle methods.
        registerSensors()
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        sensorManager?.unregisterListener(this)
    }

    override fun onViewCreated() {
        binding.includedNoLocation.tvNoLocationMessage.text = StringResources.getString(activity,
            R.string.please_enable_location_services_to_get_your_current_location
        )
        // This button in the no-location layout lets the user ask for the permission again.
        binding.includedNoLocation.btnGetLocationPermission.setOnClickListener {
            QiblaPermissionListener.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        binding.ivQibla.requestLayout()
        // The arrow is sized to 55% of getViewWidth, which reads the display width, not the
        // compass view's width: a 1080-pixel display gives 594 pixels, and the 350 fallback gives
        // 192.
        binding.ivQibla.layoutParams.width = (getViewWidth(binding.ivCompass)*.55).toInt()
        binding.ivQibla.layoutParams.height = (getViewWidth(binding.ivCompass)*.55).toInt()
        activity?.let {
            sensorManager = it.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        // GPS off shows a dialog that leads to location settings; GPS on with the permission shows
        // the content and fetches the location; GPS on without it asks for the permission, through
        // a confirm dialog first when the system says a rationale should be shown.
        val gpsEnabledTag = isGpsEnabled()
        if (gpsEnabledTag) {
            val fineLocationGranted = hasLocationPermission()
            if (fineLocationGranted) {
                binding.contentGroup.visibility = View.VISIBLE
                // The location fetch waits 500 ms, and the isAdded check inside skips it if the
                // fragment was detached in the meantime.
                runDelayed(500L) {
                    runIfAdded {
                        if (isAdded) getCurrentLocation()
                    }
                }
            } else {
                // True when the user turned the request down before without blocking it, so the
                // reason is explained before asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    showConfirmDialog(
                        activity,
                        R.string.permission_required_for_prayer_times,
                        R.string.this_permission_is_required_to_show_prayer_times_ok_to_open_application_s_settings_and_grant
                    ) {
                        QiblaPermissionListener.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                } else {
                    // If launching the request throws, the error is only logged and the screen
                    // stays as it is.
                    try {
                        QiblaPermissionListener.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    } catch (e: Exception) {
                        logError("requestCameraPermission", e)
                    }
                }
            }
        } else {
            // Without GPS no location is requested; the dialog's action opens the system location
            // settings.
            DialogHelper.show(
                activity,
                getString(R.string.enable_gps_title),
                getString(R.string.to_use_this_feature_you_need_to_enable_gps),
                R.drawable.ic_location,
                { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            )
        }
        // Logs the screen view whichever branch was taken above.
        logScreen("qibla_direction_screen")
    }

    /**
     * Returns the display width in pixels, or 350 if reading the display metrics throws.
     */
    private fun getViewWidth(view: View): Int {
        return try {
            view.resources.displayMetrics.widthPixels
        } catch (e: Exception) {
            logError("getViewWidth", e)
            350
        }
    }

    /**
     * Returns false when there is no activity or the LocationManager call throws, which sends
     * onViewCreated down the GPS-off branch.
     */
    private fun isGpsEnabled(): Boolean {
        val currentActivity = activity ?: return false
        return try {
            (currentActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            logError("isGpsEnabledTag", e)
            false
        }
    }

    /**
     * A missing activity or any exception counts as not granted, which leads onViewCreated to
     * request the permission.
     */
    private fun hasLocationPermission(): Boolean {
        val currentActivity = activity ?: return false
        return try {
            ContextCompat.checkSelfPermission(
                currentActivity, Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            logError("isGpsEnabledTag", e)
            false
        }
    }

    /**
     * Public, so code outside the fragment can call it; it fetches the location and shows the
     * content, but only while the fragment is attached.
     */
    fun onPermissionGranted() {
        runIfAdded {
            if (isAdded) {
                getCurrentLocation()
                binding.contentGroup.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setDegreesText(degrees: Int) {
        try {
            // Exact multiples of 90 get one letter and the ranges between them get two; for
            // example 45 gives 45° NE and 300 gives 300° NW. Values outside 0..360 get no letters,
            // though onSensorChanged only passes 0..359.
            val directionText = when {
                degrees == 0 -> "$degrees° N"
                degrees == 90 -> "$degrees° E"
                degrees == 180 -> "$degrees° S"
                degrees == 270 -> "$degrees° W"
                degrees == 360 -> "$degrees° N"
                degrees in 1..89 -> "$degrees° NE"
                degrees in 91..179 -> "$degrees° SE"
                degrees in 181..269 -> "$degrees° SW"
                degrees in 271..359 -> "$degrees° NW"
                else -> "$degrees°"
            }
            // Any exception while setting the text is ignored, so the previous text stays.
            binding.tvDegrees.text = directionText
        } catch (e: Exception) {
        }
    }

    /**
     * If the accelerometer or magnetometer is missing, a dialog is shown and the content hidden,
     * but the orientation sensor is still registered on its own when the device has one.
     */
    private fun registerSensors() {
        sensorManager?.let { sm ->
            val orientationSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION)
            val accelerometer = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            val magnetometer = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

            if (accelerometer != null && magnetometer != null) {
                sm.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME)
                sm.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME)
            } else {
                DialogHelper.show(
                    activity,
                    getString(R.string.required_sensor_not_found),
                    getString(R.string.this_device_lacks_the_necessary_sensors_to_run_the_app),
                    R.drawable.ic_sensor,
                    null
                )
                binding.contentGroup.visibility = View.GONE
            }

            orientationSensor?.let {
                sm.registerListener(this, it, SensorManager.SENSOR_DELAY_GAME)
            }
        }
    }


    /**
     * Orientation events first rotate the compass image; then every event, of any type, goes
     * through the filtering and rotation matrix step below.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_ORIENTATION) {
            // For the orientation sensor, values[0] is the azimuth in degrees.
            val degree = event.values?.get(0) ?: 0f
            val location = Location("service Provider").apply {
                latitude = 21.422487
                longitude = 39.826206
            }
            // bearingTo gives -180..180; adding 360 to negatives maps it into 0..360, then the
            // heading is subtracted and the result wrapped again. Example: a bearing of -170
            // becomes 190; with heading 200 it becomes -10, then 350.
            var bearing = userLocation.bearingTo(location)
            bearing = if (bearing < 0) (bearing + 360) else bearing
            bearing -= degree
            bearing = if (bearing < 0) (bearing + 360) else bearing
            val from = bearing
            var highlightDegrees = false
            // The found marker shows only within about one degree of straight ahead: 350 hides it,
            // while 0.5 or 359.5 shows it.
            if (359 <= from && from <= 360 || 0 <= from && from <= 1) {
                highlightDegrees = true
            }
            // Start and end angles are equal, so the compass is drawn at the bearing for the 1000
            // ms run; each new orientation event starts a fresh animation.
            val rotateAnim = RotateAnimation(
                from,
                bearing,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 1000
            }
            binding.ivQiblaFound.visibility =
                if (highlightDegrees) View.VISIBLE else View.INVISIBLE
            binding.ivCompass.startAnimation(rotateAnim)
        }

        // Locks on the fragment so the filter updates and the matrix read use one consistent pair
        // of vectors.
        synchronized(this) {
            // Low-pass filter to smooth the raw sensor readings
            if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                // Each event keeps 97% of the old value and adds 3% of the new reading; from zero,
                // a steady reading of 9.8 gives 0.294 after one event.
                val alpha = 0.97f
                accelValues[0] = alpha * accelValues[0] + (1 - alpha) * event.values[0]
                accelValues[1] = alpha * accelValues[1] + (1 - alpha) * event.values[1]
                accelValues[2] = alpha * accelValues[2] + (1 - alpha) * event.values[2]
            }

            if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD) {
                val alpha = 0.97f
                magnetValues[0] = alpha * magnetValues[0] + (1 - alpha) * event.values[0]
                magnetValues[1] = alpha * magnetValues[1] + (1 - alpha) * event.values[1]
                magnetValues[2] = alpha * magnetValues[2] + (1 - alpha) * event.values[2]
            }

            // getRotationMatrix fills R from the two filtered vectors; when it returns false, the
            // heading text and arrow keep their last state.
            val R = FloatArray(9)
            val I = FloatArray(9)
            if (SensorManager.getRotationMatrix(R, I, accelValues, magnetValues)) {
                val orientation = FloatArray(3)
                SensorManager.getOrientation(R, orientation)

                // orientation[0] is the azimuth in radians from -π to π; converted to whole
                // degrees and wrapped, -30 becomes 330.
                var azimuth = Math.toDegrees(orientation[0].toDouble()).toInt()
                azimuth = (azimuth + 360) % 360
                setDegreesText(azimuth)

                // Rotating by the negative azimuth turns ivQibla against the device's heading, so
                // a heading of 90 turns it by -90; with equal angles and fillAfter set, it stays
                // there until the next update.
                val rotateAnim = RotateAnimation(
                    -azimuth.toFloat(),
                    -azimuth.toFloat(),
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f,
                    RotateAnimation.RELATIVE_TO_SELF,
                    0.5f
                ).apply {
                    duration = 500
                    repeatCount = 0
                    fillAfter = true
                }
                binding.ivQibla.startAnimation(rotateAnim)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * The permission is checked again here through diComponent's helper; without it only a toast
     * is shown.
     */
    private fun getCurrentLocation() {
        if (diComponent.permissionHelper.hasLocationPermission()) {
            try {
                // lastLocation can succeed with null, which onLocationReceived ignores. Failures
                // are logged and shown as a toast, and exceptions thrown while starting the
                // request are ignored.
                activity?.let { it ->
                    LocationServices.getFusedLocationProviderClient(it).lastLocation
                        .addOnSuccessListener { location: Location? ->
                            runIfAdded {
                                onLocationReceived(location)
                            }
                        }.addOnFailureListener { e ->
                            logError("LocationTag", e)
                            showToast(activity, R.string.msg_location_unavailable)
                        }
                }
            } catch (e: Exception) {
            }
        } else {
            showToast(activity,
                R.string.location_permission_is_required_to_fetch_your_current_location
            )
        }
    }

    /**
     * A null location changes nothing. Otherwise userLocation is replaced, so later orientation
     * events measure the bearing from here, and all three text fields are filled from the same
     * coordinates.
     */
    private fun onLocationReceived(location: Location?) {
        location?.let { currentLocation ->
            userLocation = currentLocation
            val latitude = currentLocation.latitude
            val longitude = currentLocation.longitude
            coordinatesToDMS(latitude, longitude)
            setSunsetSunRise(latitude, longitude)
            findAddress(currentLocation)
        }
    }

    private fun findAddress(currentLocation: Location) {
        // Geocoder runs on IO and asks for at most one result. A failed lookup, or a null result
        // at the !! operator, is rethrown in the UI block, whose catch logs it and shows the error.
        activity?.let {
            CoroutineScope(Dispatchers.Main + dispatcherContext).launch {
                val lookup = async(Dispatchers.IO + dispatcherContext) {
                    runCatching { Geocoder(it, Locale.getDefault()).getFromLocation(
                        currentLocation.latitude, currentLocation.longitude, 1
                    )!! }
                }.await()
                runIfAdded {
                    try {
                        val addresses = lookup.getOrThrow()
                        // An empty list leaves tvLocation as it was. Otherwise subLocality is used
                        // first, then adminArea, and if both are null the error text is shown.
                        if (addresses.isNotEmpty()) {
                            val subLocality = addresses[0].subLocality
                            var isLocalitySet = false
                            if (subLocality != null) {
                                activity?.let {
                                    it.runOnUiThread {
                                        binding.tvLocation.text = subLocality
                                    }
                                    // The flag is set at once, while the text itself is posted to
                                    // the UI thread.
                                    isLocalitySet = true
                                }
                            }
                            if (!isLocalitySet) {
                                var isAdminAreaSet = false
                                val locality = addresses[0].adminArea
                                if (locality != null) {
                                    activity?.let {
                                        it.runOnUiThread {
                                            binding.tvLocation.text = locality
                                        }
                                        isAdminAreaSet = true
                                    }
                                }
                                if (!isAdminAreaSet) {
                                    binding.tvLocation.text = StringResources.getString(activity,
                                        R.string.unexpected_error_while_getting_address
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        logError("LocationTag", e)
                        activity?.runOnUiThread {
                            binding.tvLocation.text = StringResources.getString(activity,
                                R.string.unexpected_error_while_getting_address
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Works on absolute values and takes N/S and E/W from the sign. Example: -33.25 gives 33
     * degrees, 0.25 × 60 = 15 minutes and 0 seconds, shown as 33°15'0.00"S.
     */
    private fun coordinatesToDMS(latitude: Double, longitude: Double) {
        // Convert latitude to degrees, minutes, and seconds
        val latDegrees = abs(latitude).toInt()
        val latMinutes = ((abs(latitude) - latDegrees) * 60).toInt()
        val latSeconds = ((abs(latitude) - latDegrees - latMinutes / 60.0) * 3600).toFloat()

        // Convert longitude to degrees, minutes, and seconds
        val lonDegrees = abs(longitude).toInt()
        val lonMinutes = ((abs(longitude) - lonDegrees) * 60).toInt()
        val lonSeconds = ((abs(longitude) - lonDegrees - lonMinutes / 60.0) * 3600).toFloat()

        try {
            // Format latitude and longitude in DMS format
            val latDirection = if (latitude >= 0) "N" else "S"
            val lonDirection = if (longitude >= 0) "E" else "W"

            // String.format without a locale uses the default locale, so the decimal separator in
            // the seconds follows the device settings.
            val formattedLatitude = String.format(
                "%d°%d'%.2f\"%s", latDegrees, latMinutes, latSeconds, latDirection
            )
            val formattedLongitude = String.format(
                "%d°%d'%.2f\"%s", lonDegrees, lonMinutes, lonSeconds, lonDirection
            )

            activity?.runOnUiThread {
                binding.tvCoordinates.text = "$formattedLatitude, $formattedLongitude"
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The calculation runs inside runOnUiThread and needs API 26 for java.time; older devices get
     * the raw coordinates instead.
     */
    private fun setSunsetSunRise(latitude: Double, longitude: Double) {

        try {
            activity?.let {
                it.runOnUiThread {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                        val date = LocalDate.now()

                        // Integer Julian day number for today's date, with the year counted from
                        // March: January gives a = 1 and m = 10, March gives a = 0 and m = 0. Each
                        // division here must stay integer division for the formula to hold.
                        val a = (14 - date.monthValue) / 12
                        val y = date.year + 4800 - a
                        val m = date.monthValue + 12 * a - 3
                        val julianDay =
                            date.dayOfMonth + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045

                        // Days counted from 2451545 in units of 36525 days; the sun's mean
                        // longitude, anomaly and true longitude below are polynomials in this
                        // value.
                        val julianCentury =
                            (julianDay - 2451545) / 36525.0

                        val geomMeanLongSun =
                            (280.46646 + julianCentury * (36000.76983 + 0.0003032 * julianCentury)) % 360
                        val geomMeanAnomSun =
                            357.52911 + julianCentury * (35999.05029 - 0.0001537 * julianCentury)
                        val sunTrueLong =
                            sin(Math.toRadians(geomMeanAnomSun)) * (1.914602 - julianCentury * (0.004817 + 0.000014 * julianCentury)) + geomMeanLongSun

                        val solarNoon =
                            2451545 + julianCentury * (36525 - 0.00001 * julianCentury) + 0.0009

                        val sunDeclin = Math.toDegrees(
                            asin(
                                sin(Math.toRadians(23.44)) * sin(
                                    Math.toRadians(
                                        sunTrueLong
                                    )
                                )
                            )
                        )
                        // The arc cosine gives the half-day angle in degrees, and dividing by 360
                        // turns it into a fraction of a day.
                        val hourAngle =
                            Math.acos(
                                (sin(Math.toRadians(-0.83)) - sin(Math.toRadians(latitude)) * sin(
                                    Math.toRadians(sunDeclin)
                                )) / (cos(Math.toRadians(latitude)) * cos(
                                    Math.toRadians(sunDeclin)
                                ))
                            ).let { Math.toDegrees(it) } / 360

                        // Sunrise and sunset lie that fraction before and after solarNoon, and
                        // multiplying by 24 turns them into hours.
                        val sunriseTime = (solarNoon - hourAngle) * 24
                        val sunsetTime = (solarNoon + hourAngle) * 24

                        fun toLocalTime(timeFraction: Double): LocalTime {
                            // Julian days begin at noon, hence the 12 hours; the device's UTC offset is added.
                            // Longitude is turned into hours at 15 degrees per hour. Example:
                            // longitude 45 subtracts 3. The wrap keeps hours in 0..<24, which
                            // LocalTime.of requires.
                            val localTimeHours = ((timeFraction + 12 - longitude / 15 +
                                ZoneId.systemDefault().rules.getOffset(date.atStartOfDay()).totalSeconds / 3600.0) % 24).let {
                                if (it < 0) it + 24 else it
                            }
                            // Splits the hour value into parts; for example 6.5 gives 6:30:00.
                            val hours = localTimeHours.toInt()
                            val minutes = ((localTimeHours - hours) * 60).toInt()
                            val seconds = ((localTimeHours - hours - minutes / 60.0) * 3600).toInt()
                            return LocalTime.of(hours, minutes, seconds)
                        }

                        val sunriseLocalTime = toLocalTime(sunriseTime)
                        val sunsetLocalTime = toLocalTime(sunsetTime)

                        (binding.tvSunTimes.text) = "${
                            getString(R.string.sunrise)
                        } $sunriseLocalTime, ${getString(R.string.sunset)} $sunsetLocalTime"

                    } else {
                        (binding.tvSunTimes.text) = "Lat: $latitude, Long: $longitude"
                    }
                }
            }
        } catch (e: Exception) {
            // Logs the message of any exception caught here, and tvSunTimes keeps its previous
            // text.
            Log.e(
                "setSunsetSunRiseTAG", "setSunsetSunRise: ${e.message}"
            )
        }
    }

}
