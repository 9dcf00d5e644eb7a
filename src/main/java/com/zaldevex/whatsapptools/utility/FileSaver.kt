/*
 * An Android Service subclass that overrides no lifecycle callback besides onBind.
 */
package com.zaldevex.whatsapptools.utility

import android.app.Service
import android.content.Intent
import android.os.IBinder

class FileSaver : Service() {
    override fun onBind(intent: Intent?): IBinder {
        TODO("Not yet implemented")
    }



}
