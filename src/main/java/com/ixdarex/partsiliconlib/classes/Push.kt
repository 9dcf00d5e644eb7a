/*
 * Subscribes the device to Firebase topics for its package and market, and for its current version
 * code.
 */
package com.ixdarex.partsiliconlib.classes

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdarex.partsiliconlib.utils.GetVersionCode

class Push {
    fun subscribeToPush(context: Context) {
        FirebaseMessaging.getInstance().subscribeToTopic(context.packageName + "_" + getMarketName(context))
        // At version code 12, this leaves topic v11 and joins v12.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("v" + (GetVersionCode(context) - 1))
        FirebaseMessaging.getInstance().subscribeToTopic("v" + GetVersionCode(context))
    }
}
