// Stand-in for Google Mobile Ads (play-services-ads), which talks to Google's servers and cannot run
// under Robolectric: only the members this app calls. It loads no ad unless a test's own call gives one.
package com.google.android.gms.ads

import android.content.Context
import android.os.Looper
import com.google.android.gms.ads.formats.UnifiedNativeAd

class AdLoader private constructor(
    private val nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    var isLoading = false
        private set

    init {
        last = this
    }

    /**
     * Only marks loading; adListener is never called, so no failure is ever reported, unlike the
     * real loader's onAdFailedToLoad.
     */
    fun loadAds(adRequest: AdRequest, count: Int) {
        // The SDK takes its calls on the main thread only.
        check(Looper.myLooper() == Looper.getMainLooper()) { "loadAds must be called on the main UI thread" }
        isLoading = true
    }

    /** A test's own call: these ads arrive, and loading ends with the last of them. */
    fun deliver(ads: List<UnifiedNativeAd>) {
        ads.forEachIndexed { i, ad ->
            isLoading = i < ads.size - 1
            nativeListener?.onUnifiedNativeAdLoaded(ad)
        }
    }

    class Builder(val context: Context, val adUnitId: String) {
        private var nativeListener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = apply { nativeListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(nativeListener, adListener)
    }

    companion object {
        /** The loader built last, for a test to deliver ads to. */
        var last: AdLoader? = null
    }
}
