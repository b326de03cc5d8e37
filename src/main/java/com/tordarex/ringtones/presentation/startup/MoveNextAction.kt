/*
 * Wraps the startup fragment's move to MainActivity as a no-argument function, so a caller can run
 * it later; it acts only while the fragment is still added.
 */
package com.tordarex.ringtones.presentation.startup

import android.content.Intent
import com.tordarex.ringtones.helpers.extensions.runIfAdded
import com.tordarex.ringtones.presentation.MainActivity

// Opens MainActivity and closes the startup screen.
internal class MoveNextAction(private val startup: FragmentStartup) : () -> Unit {
    override fun invoke() {
        startup.runIfAdded {
            if (startup.isAdded) {
                // The cast throws ClassCastException if any activity other than StartupActivity
                // hosts the fragment.
                val activity = startup.activity as StartupActivity
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
        }
    }
}
