/*
 * Picks the launcher's first screen: FragmentStartupFT when no language code is saved under
 * LANGUAGE_KEY, and FragmentStartup otherwise.
 */
package com.tordarex.ringtones.presentation.startup

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tordarex.ringtones.R
import com.tordarex.ringtones.di.CorrectionComponent

/** The launcher: the language choice on the first launch, the plain countdown after it. */
class StartupActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_startup)
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // already shown, and replacing it would restart that screen.
        if (savedInstanceState == null) {
            val firstLaunch = CorrectionComponent().prayerPreferences.sharedPreferences.getString(LANGUAGE_KEY, null) == null
            supportFragmentManager.beginTransaction()
                .replace(R.id.startup_container, if (firstLaunch) FragmentStartupFT() else FragmentStartup())
                .commit()
        }
    }

    companion object {
        /**
         * Also read and written by the language screen, so the first-launch test depends on this
         * exact key.
         */
        const val LANGUAGE_KEY = "my_app_language"
    }
}
