// Stand-in for Google Mobile Ads (play-services-ads), which talks to Google's servers and cannot run
// under Robolectric: only the members this app calls. It loads no ad unless a test's own call gives one.
package com.google.android.gms.ads.formats

open class UnifiedNativeAd(open val headline: String?) {
    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}
