package com.tordarex.ringtones.helpers

import android.view.View

object ClickBinder {
    /** Runs action on each tap of view, in place of any earlier action. */
    @JvmStatic
    fun bind(view: View, action: () -> Unit) = view.setOnClickListener { action() }
}
