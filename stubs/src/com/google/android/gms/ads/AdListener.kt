// Stand-in for Google Mobile Ads (play-services-ads), which talks to Google's servers and cannot run
// under Robolectric: only the members this app calls. It loads no ad unless a test's own call gives one.
package com.google.android.gms.ads

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
}
