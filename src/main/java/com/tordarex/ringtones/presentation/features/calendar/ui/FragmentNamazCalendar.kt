/*
 * Shows a year of prayer times one month at a time for the device's last known location, with a
 * place name above the table. When the view is created, and when the location button is tapped,
 * fetchValues checks that GPS is on and that fine location permission is held. If not, it asks for
 * the permission or sends the user to the location settings. getCurrentLocation then reads the
 * last fix, saves its coordinates in the prayer preferences and starts reverse geocoding.
 * setupPrayerValues turns those saved coordinates and settings into yearly times, and updateMonth
 * shows the entry for currentMonth; the preferences carry coordinates and address between runs.
 */
package com.tordarex.ringtones.presentation.features.calendar.ui

import adapter.NamazAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.tordarex.ringtones.presentation.base.BaseFragment
import com.tordarex.ringtones.R
import com.tordarex.ringtones.databinding.FragmentNamazCalendarBinding
import com.tordarex.ringtones.helpers.ClickBinder
import com.tordarex.ringtones.helpers.extensions.navigateTo
import com.tordarex.ringtones.helpers.extensions.runOnUi
import com.tordarex.ringtones.presentation.dialogs.DialogHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.orbitalsonic.sonicopt.manager.PrayerTimeManager
import analytics.EventLogger
import com.tordarex.ringtones.di.CorrectionComponent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prayer.CorrectionValues
import prayer.PrayerOptions
import com.tordarex.ringtones.helpers.string
import utils.runDelayed
import utils.showConfirmDialog
import utils.showToast

class FragmentNamazCalendar : BaseFragment<FragmentNamazCalendarBinding>(
    FragmentNamazCalendarBinding::inflate
) {

    private val diComponent by lazy { CorrectionComponent() }
    private val adapterNamaz by lazy { NamazAdapter() }
    private val prayerTimesManager = PrayerTimeManager()
    /**
     * Zero-based month from Calendar.MONTH, 0 to 11. The arrow handlers keep it in that range, and
     * updateMonth uses it directly as an index into monthlyTimes.
     */
    private var currentMonth = Calendar.getInstance()[Calendar.MONTH]
    /**
     * Stays null until the first successful fetch. updateMonth only uses it when it holds exactly
     * 12 entries, one list per month, and each list is handed as-is to the adapter.
     */
    private var monthlyTimes: List<List<Any>>? = null
    /**
     * Attached to the coroutine that runs findAddress. Anything that escapes that coroutine is
     * printed instead of being thrown further.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    }

    /**
     * Registered as a field, so registration happens when the fragment is constructed, before any
     * launch. The granted or denied result goes to NamazCalendarPermissionListener.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), NamazCalendarPermissionListener(this)
    )


    /**
     * Wires the controls and calls fetchValues right away, so opening the screen starts the
     * location flow without a tap.
     */
    override fun onViewCreated() {
        binding.titleView.text = activity.string(R.string.label_namaz_calendar)
        binding.backButton.setOnClickListener {
            findNavController().navigateUp()
        }

        ClickBinder.bind(binding.locationButton) {
            fetchValues()
        }
        ClickBinder.bind(binding.nextButton) {
            // 11 is the last month. A tap on next while at 11 changes nothing.
            if (currentMonth < 11) {
                currentMonth++
                updateMonth()
            }
        }
        ClickBinder.bind(binding.prevButton) {
            if (currentMonth > 0) {
                currentMonth--
                updateMonth()
            }
        }
        // Opens the corrections screen. Values changed there take effect when onResume runs
        // setupPrayerValues again.
        ClickBinder.bind(binding.menuButton) {
            navigateTo(
                R.id.namazCalendarFragment,
                ActionOnlyNavDirections(R.id.action_namazCalendarFragment_to_prayerCorrectionsFragment)
            )
        }
        binding.recyclerView.adapter = adapterNamaz
        fetchValues()
        // The header uses the default locale: day name, two-digit day, short month name and
        // four-digit year, joined by a comma and hyphens.
        val date = android.icu.util.Calendar.getInstance()
        val dateText = SimpleDateFormat("EEEE, dd-MMM-yyyy", Locale.getDefault()).format(date.time)
        binding.dateView.text = dateText
        EventLogger.logEvent("namaz_calendar_screen")
    }

    /**
     * setupPrayerValues runs on every resume. Coordinates saved in an earlier session therefore
     * show times before any new fix arrives.
     */
    override fun onResume() {
        super.onResume()
        binding.addressView.isSelected = true
        setupPrayerValues()
    }

    override fun onPause() {
        super.onPause()
        binding.addressView.isSelected = false
    }

    /**
     * Puts the location read on the UI thread. The isAdded check covers a result that arrives
     * after the fragment has left its activity.
     */
    fun onPermissionGranted() {
        runOnUi {
            if (isAdded) {
                getCurrentLocation(this@FragmentNamazCalendar)
            }
        }
    }

    /**
     * GPS off, or no activity, or an exception from LocationManager all count as disabled, and
     * each leads to the settings dialog. With GPS on, a held permission leads to a location read;
     * a missing one leads to the request, preceded by a rationale dialog when the system asks for
     * one. An exception during the permission check counts as not granted.
     */
    private fun fetchValues() {
        val currentActivity = activity
        val isGpsEnabled = if (currentActivity != null) {
            try {
                val locationManager =
                    currentActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            } catch (e: Exception) {
                EventLogger.logException("isGpsEnabledTag", e)
                false
            }
        } else {
            false
        }

        if (isGpsEnabled) {
            val hasPermission = activity?.let {
                try {
                    ContextCompat.checkSelfPermission(
                        it,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                } catch (e: Exception) {
                    EventLogger.logException("isGpsEnabledTag", e)
                    false
                }
            } ?: false
            if (hasPermission) {
                // The read waits 500 ms and then runs on the UI thread. isAdded is checked again
                // because the fragment may have gone during the wait.
                runDelayed(500L) {
                    runOnUi {
                        if (isAdded) {
                            getCurrentLocation(this@FragmentNamazCalendar)
                        }
                    }
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                // The permission request is sent only if the user confirms this dialog.
                showConfirmDialog(
                    activity,
                    R.string.label_permission_required,
                    R.string.hint_location_permission_desc
                ) {
                    requestCameraPermission()
                }
            } else {
                requestCameraPermission()
            }
        } else {
            // The dialog's action opens the system location settings. Coming back runs onResume,
            // which calls setupPrayerValues but not fetchValues, so a new fix needs another tap on
            // the location button.
            DialogHelper.show(
                activity,
                getString(R.string.label_gps_found),
                getString(R.string.hint_gps_founding),
                R.drawable.ic_gps
            ) {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }

    /**
     * A failed launch is only logged. No loading state has been set at this point, so nothing
     * needs to be reset.
     */
    private fun requestCameraPermission() {
        try {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        } catch (e: Exception) {
            EventLogger.logException("requestCameraPermission", e)
        }
    }

    /**
     * Works on the fragment passed in, which both callers pass as themselves. Loading is switched
     * on first. It is switched off for an unavailable provider, a null fix, a failed task, or by
     * findAddress's finally block once a lookup has started.
     */
    @SuppressLint("MissingPermission")
    private fun getCurrentLocation(calendar: FragmentNamazCalendar) {
        calendar.setLoading(true)
        val locationProvider = calendar.diComponent.locationProvider.value
        // isAvailable on the lazily built locationProvider decides between asking for the last
        // location and showing a toast.
        if (locationProvider.isAvailable()) {
            try {
                val currentActivity = calendar.activity ?: return
                FusedLocationProviderClient(currentActivity).lastLocation
                    .addOnSuccessListener { location: Location? ->
                        calendar.runOnUi {
                            if (location != null) {
                                // Latitude and longitude are stored as floats under the keys that
                                // setupPrayerValues reads, so only float precision is kept. Each
                                // value is written in its own edit.
                                calendar.diComponent.prayerPreferences().preferences.edit()
                                    .putFloat("my_current_latitude", location.latitude.toFloat())
                                    .apply()
                                calendar.diComponent.prayerPreferences().preferences.edit()
                                    .putFloat("my_current_longitude", location.longitude.toFloat())
                                    .apply()
                                // Times are rebuilt before the geocoder runs. Until findAddress
                                // writes a new address, the address shown is the one already
                                // stored.
                                calendar.setupPrayerValues()
                                calendar.activity?.let { safeActivity ->
                                    CoroutineScope(Dispatchers.Main + calendar.exceptionHandler).launch {
                                        calendar.findAddress(safeActivity, location)
                                    }
                                }
                            } else {
                                // No fix to look up: findAddress will not run to clear loading.
                                calendar.setLoading(false)
                            }
                        }
                    }
                    .addOnFailureListener {
                        // On failure the stored coordinates stay as they were; only the address
                        // text changes to unknown.
                        calendar.setLoading(false)
                        calendar.binding.addressView.text =
                            calendar.activity.string(R.string.label_unknown)
                    }
            } catch (_: Exception) {

            }

        } else {
            showToast(calendar.activity, R.string.msg_location_unavailable)
            calendar.setLoading(false)
        }
    }

    /**
     * While loading, the location and month buttons are hidden, so no second fetch or month change
     * can start until loading ends.
     */
    private fun setLoading(isLoading: Boolean) {
        if (!isAdded) return
        try {
            if (isLoading) {
                binding.progressBar.visibility = View.VISIBLE
                binding.locationButton.visibility = View.INVISIBLE
                binding.prevButton.visibility = View.INVISIBLE
                binding.nextButton.visibility = View.INVISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
                binding.locationButton.visibility = View.VISIBLE
                // As in updateMonth, the arrows stay hidden at the ends of the year.
                binding.prevButton.visibility = if (currentMonth == 0) View.INVISIBLE else View.VISIBLE
                binding.nextButton.visibility = if (currentMonth == 11) View.INVISIBLE else View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity?.runOnUiThread { }
    }


    /**
     * A stored value of 0 for either coordinate counts as no location, so a fix lying exactly on
     * the equator or the prime meridian shows unknown here. Every correction defaults to 0
     * minutes. All settings are read fresh from preferences on each call.
     */
    private fun setupPrayerValues() {
        val prayerPreferences = diComponent.prayerPreferences()
        if (prayerPreferences.preferences.getFloat(
                "my_current_latitude",
                0f
            ) != 0f && prayerPreferences.preferences.getFloat(
                "my_current_longitude",
                0f
            ) != 0f
        ) {
            val latitude = prayerPreferences.preferences.getFloat(
                "my_current_latitude",
                0f
            ).toDouble()
            val longitude = prayerPreferences.preferences.getFloat(
                "my_current_longitude",
                0f
            ).toDouble()
            prayerTimesManager.fetchCurrentYearPrayerTimes(
                latitude,
                longitude,
                prayerPreferences.getHighLatitude(),
                prayerPreferences.getAsrJuristic(),
                prayerPreferences.getConvention(),
                prayerPreferences.getTimeFormat(),
                CorrectionValues(
                    prayerPreferences.preferences.getInt(
                        "my_fajr_correction_minutes",
                        0
                    ),
                    prayerPreferences.preferences.getInt(
                        "my_dhuhr_correction_minutes",
                        0
                    ),
                    prayerPreferences.preferences.getInt(
                        "my_asr_correction_minutes",
                        0
                    ),
                    prayerPreferences.preferences.getInt(
                        "my_maghrib_correction_minutes",
                        0
                    ),
                    prayerPreferences.preferences.getInt(
                        "my_isha_correction_minutes",
                        0
                    )
                ),
                PrayerOptions(
                    prayerPreferences.schoolOptions(),
                    prayerPreferences.methodOptions()
                )
            ) { result ->
                if (result.isSuccess) {
                    // Kept for month changes later, which read it without fetching again.
                    // updateMonth ignores it unless it has 12 months.
                    monthlyTimes = result.getOrNull()
                    updateMonth()
                    runOnUi {
                        if (isAdded) {
                            // The text is read from "my_current_address", which findAddress writes
                            // with the address that it shows.
                            binding.addressView.text = prayerPreferences.preferences.getString(
                                "my_current_address", ""
                            ).toString()
                        }
                    }
                }
                // On failure monthlyTimes is left as it was, so an earlier successful year stays
                // visible and only the address changes.
                result.exceptionOrNull()?.let {
                    runOnUi {
                        if (isAdded) {
                            binding.addressView.text = activity.string(R.string.label_unknown)
                        }

                    }
                }
            }
        } else {
            // Reached before any fix has been saved, for example on a first launch that hasn't yet
            // received a location.
            runOnUi {
                if (isAdded) {
                    binding.addressView.text = activity.string(R.string.label_unknown)
                }
            }
        }

    }

    /**
     * For currentMonth 3, the adapter receives monthlyTimes[3] and both arrows are visible. At 0
     * the previous arrow hides, and at 11 the next arrow hides.
     */
    private fun updateMonth() {
        if (!isAdded || monthlyTimes == null || monthlyTimes?.size != 12) return
        try {
            adapterNamaz.submitList(monthlyTimes!![currentMonth])
            binding.prevButton.visibility = if (currentMonth == 0) View.INVISIBLE else View.VISIBLE
            binding.nextButton.visibility =
                if (currentMonth == 11) View.INVISIBLE else View.VISIBLE
        } catch (_: Exception) {
        }
    }

    /**
     * Runs the geocoder on the IO dispatcher and asks for at most one result. The text chosen is
     * the first address line, then the sublocality, then the admin area, then a fallback label. It
     * is saved under my_current_address and then shown. The finally block ends loading on every
     * path, including exceptions.
     */
    private suspend fun findAddress(activity: Activity, location: Location) {
        try {
            val addresses = withContext(Dispatchers.IO) {
                val geocoder = Geocoder(activity, Locale.getDefault())
                geocoder.getFromLocation(
                    location.latitude, location.longitude, 1
                )
            }
            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]
                val addressText = address.getAddressLine(0)
                    ?: address.subLocality
                    ?: address.adminArea
                    ?: activity.string(R.string.label_unknown_address)
                diComponent.prayerPreferences().preferences.edit().putString("my_current_address", addressText).apply()
                runOnUi {
                    if (isAdded) {
                        this@FragmentNamazCalendar.activity?.runOnUiThread {
                            binding.addressView.text = addressText
                        }
                    }
                }
            } else {
                // No result from the geocoder: the unknown label is shown and no address is saved,
                // so the stored one stays.
                showUnknownAddress()
            }
        } catch (e: Exception) {
            EventLogger.logException("LocationTag", e)
            showUnknownAddress()
        } finally {
            setLoading(false)
        }

    }


    /**
     * Shared by the empty-result and exception paths in findAddress. It touches the view only
     * while the fragment is attached.
     */
    private fun showUnknownAddress() {
        runOnUi {
            if (isAdded) {
                try {
                    activity?.runOnUiThread {
                        binding.addressView.text = activity.string(R.string.label_unknown)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // The adapter outlives the view: the list lets go of it, so the old views are not kept.
    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }
}
