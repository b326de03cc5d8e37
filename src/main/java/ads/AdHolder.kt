package ads

import com.google.android.gms.ads.interstitial.InterstitialAd

/** The ad loaded for the app, if any (none is loaded by the ad service stand-in). */
object AdHolder {
    var interstitialAd: InterstitialAd? = null
}
