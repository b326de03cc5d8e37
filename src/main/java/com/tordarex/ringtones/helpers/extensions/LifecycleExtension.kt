package com.tordarex.ringtones.helpers.extensions

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch

/**
 * Runs the given [block] in a new coroutine when [Lifecycle] is at least in [Lifecycle.State.CREATED] state.
 */
fun Fragment.launchWhenCreated(block: () -> Unit) {
    // Uses the fragment's own lifecycle, not its view lifecycle; block runs once, not on every
    // return to CREATED.
    lifecycleScope.launch { lifecycle.withCreated(block) }
}

/**
 * Runs the given [block] in a new coroutine when the [Lifecycle] is at least [Lifecycle.State.RESUMED] state.
 */
fun Fragment.launchWhenResumed(block: () -> Unit) {
    // block runs only on the first resume and never on later ones; if the lifecycle is destroyed
    // first, it never runs.
    lifecycleScope.launch { lifecycle.withResumed(block) }
}

/**
 * Runs the given [block] in a new coroutine when the [Lifecycle] is at least [Lifecycle.State.RESUMED] state.
 */
fun ComponentActivity.launchWhenResumed(block: () -> Unit) {
    lifecycleScope.launch { lifecycle.withResumed(block) }
}

/** Runs block only while the fragment is added to its activity. */
fun Fragment.runIfAdded(block: () -> Unit) {
    if (isAdded) block()
}

/** Runs block on the main thread of the fragment's activity, if it still has one. */
fun Fragment.runOnUi(block: () -> Unit) {
    activity?.runOnUiThread(block)
}
