package com.tordarex.ringtones.presentation.startup

import base.BaseFragment
import analytics.NumberPickerDialog
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tordarex.ringtones.databinding.FragmentStartupBinding
import di.CorrectionComponent

class FragmentStartup : BaseFragment<FragmentStartupBinding>(FragmentStartupBinding::inflate) {

    /**
     * Both flags start false and are set only by the callbacks registered in X; nothing here
     * resets them.
     */
    var remoteConfigFetched = false
    var listLoaded = false

    var counter = 0

    val handler = Handler(Looper.getMainLooper())
    val moveNextTask = StartupCountdownTask(this)

    private val diComponent by lazy { CorrectionComponent() }

    override fun J() {
        super.J()
        handler.post(moveNextTask)
    }

    override fun M() {
        super.M()
        // Cancels any pending run of moveNextTask so it cannot fire after M.
        handler.removeCallbacks(moveNextTask)
    }

    override fun X() {
        diComponent.remoteConfig.fetchConfig {
            Log.d("REMOTE_CONFIG", "fetchSuccessfully")
            remoteConfigFetched = true
        }
        diComponent.startupViewModel().listLiveData.observe(s()) { listLoaded = true }

        NumberPickerDialog.logEvent("startup_st_screen")
    }
}
