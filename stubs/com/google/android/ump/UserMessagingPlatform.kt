// Stand-in for Google's consent service (User Messaging Platform, not served): the privacy options
// form is a plain dialog; closing it answers the listener.
package com.google.android.ump

import android.app.Activity
import android.app.AlertDialog

fun interface OnConsentFormDismissedListener {
    fun onConsentFormDismissed()
}

object UserMessagingPlatform {
    @JvmStatic
    fun showPrivacyOptionsForm(activity: Activity, listener: OnConsentFormDismissedListener) {
        AlertDialog.Builder(activity)
            .setTitle("Privacy options")
            .setMessage("Consent choices stay on this device.")
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { listener.onConsentFormDismissed() }
            .show()
    }
}
