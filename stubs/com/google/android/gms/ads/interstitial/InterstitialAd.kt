// Stand-in for Google's ad service (not served): an interstitial shows nothing and is closed at once.
// The app never loads one; only a test creates it.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    fun show(activity: Activity) {
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }
}
