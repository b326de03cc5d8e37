package com.tordarex.ringtones.presentation.startup

import com.tordarex.ringtones.helpers.extensions.runIfAdded

// The first launch's countdown is over: the language list shows.
internal class ShowLanguagesAction(private val startup: FragmentStartupFT) : () -> Unit {
    override fun invoke() {
        startup.runIfAdded { startup.showLanguages() }
    }
}
