// Stand-in for Firebase Analytics, which sends events to Google's servers and needs a configured
// FirebaseApp: only the members this app calls; events are logged, not sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        // params are dropped here; the real call sends them.
        Log.d("FirebaseAnalytics", name)
    }

    companion object {
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context) = instance
    }
}
