package com.tordarex.ringtones.presentation.startup

import com.tordarex.ringtones.presentation.base.BaseFragment
import analytics.EventLogger
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.tordarex.ringtones.databinding.FragmentStartupBinding
import com.tordarex.ringtones.di.CorrectionComponent

class FragmentStartup : BaseFragment<FragmentStartupBinding>(FragmentStartupBinding::inflate) {

    /**
     * Both flags start false and are set only by the callbacks registered in onViewCreated; nothing here
     * resets them.
     */
    @JvmField var remoteConfigFetched = false
    @JvmField var listLoaded = false

    @JvmField var counter = 0

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val moveNextTask = StartupCountdownTask(this, 0)

    private val diComponent by lazy { CorrectionComponent() }

    override fun onResume() {
        super.onResume()
        handler.post(moveNextTask)
    }

    override fun onPause() {
        super.onPause()
        // Cancels any pending run of moveNextTask so it cannot fire after onPause.
        handler.removeCallbacks(moveNextTask)
    }

    override fun onViewCreated() {
        diComponent.remoteConfig.fetchConfig {
            Log.d("REMOTE_CONFIG", "fetchSuccessfully")
            remoteConfigFetched = true
        }
        diComponent.ringtonesViewModel().ringtonesResult.observe(viewLifecycleOwner) { listLoaded = true }

        EventLogger.logEvent("startup_st_screen")
    }
}
