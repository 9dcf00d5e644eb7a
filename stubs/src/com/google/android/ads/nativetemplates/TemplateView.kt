// Stand-in for the native ad templates view, which no registry serves: shows the headline of the ad
// it is given.
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd

class TemplateView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val headlineView = TextView(context).also { addView(it) }

    /**
     * Sets only the headline, whereas the real template fills every ad asset.
     */
    fun setNativeAd(ad: UnifiedNativeAd) {
        headlineView.text = ad.headline
    }
}
