// Stand-in for Google's ad service (not served): the callbacks of a full-screen ad.
package com.google.android.gms.ads

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}
