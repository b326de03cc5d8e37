/*
 * Handles a tap on one feature tile, where the tile's id picks the branch. Most ids just navigate
 * through the home fragment and then show an interstitial ad. Id 1 checks location first: GPS must
 * be on, or else a dialog offers the system location settings. Fine-location permission must then
 * be granted, or else it is requested, with a confirm dialog first when Android says a rationale
 * is due. The action casts the adapter's listener to FragmentHome and runs inside it, so activity,
 * the permission launcher and the ad helper all come from that fragment.
 */
package com.tordarex.ringtones.presentation.home.adapters

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections
import com.tordarex.ringtones.R
import com.tordarex.ringtones.helpers.extensions.safeNavigate
import com.tordarex.ringtones.presentation.dialogs.DialogHelper
import com.tordarex.ringtones.presentation.home.datamodel.FeatureItem
import com.tordarex.ringtones.presentation.home.ui.FragmentHome
import analytics.EventLogger.logException
import utils.showConfirmDialog

internal class FeatureClickAction(
    private val adapter: FeatureAdapter,
    private val item: FeatureItem
) : () -> Unit {
    override fun invoke() {
        val listener = adapter.onFeatureClickListener
        val item = item
        // The cast throws ClassCastException if the listener is anything but a FragmentHome.
        with(listener as FragmentHome) {
            // An id with no branch here does nothing.
            when (item.id) {
                1 -> {
                    // A detached fragment (null activity) or a failing system call both count as
                    // GPS off, which leads to the settings dialog rather than a crash.
                    val isGpsEnabled = activity?.let { context ->
                        try {
                            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                                .isProviderEnabled(LocationManager.GPS_PROVIDER)
                        } catch (e: Exception) {
                            logException("isGpsEnabledTag", e)
                            false
                        }
                    } ?: false

                    if (isGpsEnabled) {
                        // Same fallback: no activity or an exception reads as not granted, which
                        // leads to a permission request.
                        val isPermissionAllowed = activity?.let {
                            try {
                                ContextCompat.checkSelfPermission(
                                    it, Manifest.permission.ACCESS_FINE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED
                            } catch (e: Exception) {
                                logException("isGpsEnabledTag", e)
                                false
                            }
                        } ?: false

                        if (isPermissionAllowed) {
                            safeNavigate(R.id.container, ActionOnlyNavDirections(R.id.fragNearbyMosques))

                            showInterstitialAd()

                        } else {
                            // Unlike the null-safe checks above, requireActivity throws if the
                            // fragment is detached at this point.
                            val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                                requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                            )
                            if (shouldShowRationale) {
                                // The request is launched only if the user confirms. Because the
                                // launcher's result callback in FragmentHome is empty, a grant
                                // does not open the screen, and the tile must be tapped again.
                                showConfirmDialog(activity, R.string.location_permission_title, R.string.location_permission_desc) {
                                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                                }
                            } else {
                                // A failing launch is only logged, and the tap then has no visible
                                // effect.
                                try {
                                    permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                                } catch (e: Exception) {
                                    logException("requestCameraPermission", e)
                                }
                            }
                        }
                    } else {
                        // The system location settings open only on confirm, and returning from
                        // them does not resume this flow.
                        DialogHelper.show(activity, getString(R.string.gps_off_title),
                            getString(R.string.gps_off_desc),
                            R.drawable.ic_gps_off) {
                            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                        }
                    }
                }

                // Ids 2 to 6 share one pattern: navigate to a fixed destination inside
                // R.id.container, then show an interstitial if one is loaded.
                2 -> {
                    safeNavigate(R.id.container, ActionOnlyNavDirections(R.id.fragAllPrayers))

                    showInterstitialAd()

                }

                3 -> {
                    safeNavigate(R.id.container, ActionOnlyNavDirections(R.id.fragQibla))

                    showInterstitialAd()

                }

                4 -> {
                    safeNavigate(R.id.container, ActionOnlyNavDirections(R.id.fragZakat))

                    showInterstitialAd()

                }

                5 -> {
                    safeNavigate(R.id.container, ActionOnlyNavDirections(R.id.fragTasbeeh))

                    showInterstitialAd()

                }

                6 -> {
                    safeNavigate(R.id.container, ActionOnlyNavDirections(R.id.fragQuran))

                    showInterstitialAd()

                }
            }
        }
    }
}
