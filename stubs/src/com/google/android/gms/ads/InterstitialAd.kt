// Stand-in for Google Mobile Ads (play-services-ads), which talks to Google's servers and cannot run
// under Robolectric: only the members this app calls. It loads no ad unless a test's own call gives one.
package com.google.android.gms.ads

import android.content.Context

class InterstitialAd(val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    init {
        last = this
    }

    fun loadAd(adRequest: AdRequest) {}

    /** A test's own call: the ad arrives. */
    fun fill() {
        isLoaded = true
        adListener?.onAdLoaded()
    }

    /**
     * No full-screen ad appears and onAdClosed never follows, unlike the real show.
     */
    fun show() {
        if (isLoaded) adListener?.onAdOpened()
    }

    companion object {
        /** The interstitial created last, for a test to fill. */
        var last: InterstitialAd? = null
    }
}
