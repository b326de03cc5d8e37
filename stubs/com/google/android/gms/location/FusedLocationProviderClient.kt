// Stand-in for Google Play services' fused location provider (not served): it answers with the
// device's last known location from the platform's LocationManager, as a Task.
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient(private val context: Context) {
    val lastLocation: Task<Location?>
        @SuppressLint("MissingPermission")
        get() = try {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            Tasks.forResult(manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}
