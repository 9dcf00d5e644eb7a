/*
 * Shows a test screen that starts the Mobile Ads SDK and then loads a default ad request into the
 * layout's banner AdView.
 */
package com.zaldevex.stickify

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

class TestActivity : AppCompatActivity() {
    private lateinit var mAdView: AdView
    private  var mInterstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        // The empty lambda ignores the initialization status, so the banner load below starts
        // without waiting for it.
        MobileAds.initialize(this) {}

         mAdView = findViewById(R.id.adView2)
         var adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

    }
}
