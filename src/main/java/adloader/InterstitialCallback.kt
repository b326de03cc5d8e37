package adloader

import ads.AdHolder
import com.google.android.gms.ads.FullScreenContentCallback

/** An interstitial is shown once: it is dropped when closed. */
class InterstitialCallback : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        AdHolder.interstitialAd = null
    }
}
