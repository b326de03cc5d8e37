/*
 * Handles a tap on a language row. It saves the chosen code under the startup language key and
 * refreshes the list so the mark moves to that row. It then restarts into the main screen and
 * applies the code as the app locale.
 */
package com.tordarex.ringtones.presentation.extras.language.adapters

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.tordarex.ringtones.di.CorrectionComponent
import com.tordarex.ringtones.helpers.extensions.runIfAdded
import com.tordarex.ringtones.presentation.MainActivity
import com.tordarex.ringtones.presentation.extras.language.datamodel.LanguageItem
import com.tordarex.ringtones.presentation.startup.FragmentStartupFT
import com.tordarex.ringtones.presentation.startup.StartupActivity

/** A tapped language is marked, saved and applied as the app's locale; then the app opens. */
class LanguageSelectAction(private val adapter: LanguageAdapter, private val item: LanguageItem) : () -> Unit {
    override fun invoke() {
        // The adapter's click listener must be FragmentStartupFT here, or the cast throws
        // ClassCastException.
        val startup = adapter.languageClickListener as FragmentStartupFT
        // Once this key holds a code, StartupActivity no longer treats a launch as the first one.
        CorrectionComponent().prayerPreferences.sharedPreferences.edit()
            .putString(StartupActivity.LANGUAGE_KEY, item.languageCode).apply()
        // languageItems() rereads the saved code, so the chosen row comes back marked.
        adapter.submitList(startup.languageItems())
        // The restart happens only while the startup fragment is still added, because
        // requireActivity() would throw once it is detached.
        startup.runIfAdded {
            val activity = startup.requireActivity()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(item.languageCode))
        }
    }
}
