package com.tordarex.ringtones.helpers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/** Whether a location can be had: a provider switched on, and the permission to read it. */
class LocationHelper(private val context: Context) {
    private val locationManager get() = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun isAvailable() = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    fun hasLocationPermission() = ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
}
