package com.tordarex.ringtones

import android.app.Application
import com.tordarex.ringtones.data.preferences.PrayerPreferences
import com.tordarex.ringtones.data.viewmodel.ringtones.ViewModelRingtones
import com.tordarex.ringtones.data.viewmodel.ringtones.fetchingRingtones
import com.tordarex.ringtones.data.viewmodel.tone.ToneViewModel
import com.tordarex.ringtones.helpers.LocationHelper
import remoteconfig.RemoteConfig

/** Holds what lives as long as the process; screens reach it through CorrectionComponent. */
class RingtonesApp : Application() {
    val prayerPreferences by lazy { PrayerPreferences(getSharedPreferences("prayer_preferences", MODE_PRIVATE)) }

    /** The ringtone list is fetched once, when the first screen asks for it. */
    val ringtonesViewModel by lazy { ViewModelRingtones(this).apply { fetchingRingtones() } }
    val toneViewModel = lazy { ToneViewModel(this) }
    val locationHelper = lazy { LocationHelper(this) }
    val remoteConfig by lazy { RemoteConfig() }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: RingtonesApp
            private set
    }
}
