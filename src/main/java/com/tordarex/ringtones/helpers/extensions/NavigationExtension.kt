package com.tordarex.ringtones.helpers.extensions

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import analytics.EventLogger

/** Navigates with the controller of the host view hostId; a destination the graph lacks leaves the user where they are. */
fun Fragment.safeNavigate(hostId: Int, directions: NavDirections) {
    try {
        Navigation.findNavController(requireActivity(), hostId).navigate(directions)
    } catch (e: IllegalArgumentException) {
        EventLogger.logException("safeNavigate", e)
    }
}

/** Navigates only while the screen currentId is shown, so a second tap on the way out does nothing. */
fun Fragment.navigateTo(currentId: Int, directions: NavDirections) {
    val controller = findNavController()
    if (controller.currentDestination?.id == currentId) controller.navigate(directions)
}

/**
 * Returns to the screen that id names (a destination, or an action's destination) by popping back
 * to it, so no copy piles up on the back stack; a screen not on the stack is opened.
 */
fun navigate(id: Int, fragment: Fragment) {
    val controller = fragment.findNavController()
    val destination = controller.currentDestination?.getAction(id)?.destinationId ?: id
    if (!controller.popBackStack(destination, false)) controller.navigate(id)
}
