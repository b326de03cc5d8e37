package com.tordarex.ringtones.di

import com.tordarex.ringtones.RingtonesApp

/** Created by every screen; hands out the process-wide instances that the application holds. */
class CorrectionComponent {
    private val app = RingtonesApp.instance

    val prayerPreferences get() = app.prayerPreferences
    fun prayerPreferences() = prayerPreferences
    fun ringtonesViewModel() = app.ringtonesViewModel
    val viewModel get() = app.toneViewModel
    val remoteConfig get() = app.remoteConfig
    val locationProvider get() = app.locationHelper
    val permissionHelper get() = app.locationHelper.value
}
