// Stand-in for Google Mobile Ads (play-services-ads), which talks to Google's servers and cannot run
// under Robolectric: only the members this app calls. It loads no ad unless a test's own call gives one.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** The request this banner was last asked to load. */
    var request: AdRequest? = null
        private set

    fun loadAd(adRequest: AdRequest) {
        request = adRequest
    }
}
