/*
 * Helpers shared by the Robolectric tests: the application, a polling wait that lets other
 * threads' results reach the main looper, storage permission, the latest toast and dialog, a JVM
 * proxy setting, and capture of uncaught exceptions.
 */
package com.zaldevex.whatsapptools

import android.Manifest
import android.app.Application
import android.app.Dialog
import android.widget.TextView
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

val app: Application get() = RuntimeEnvironment.getApplication()

/** Runs the main looper until the work of the other threads shows, or fails after ten seconds. */
fun waitFor(what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (System.currentTimeMillis() < end) {
        // Idled before each check so that results posted by other threads have run; the 20 ms
        // sleep gives those threads time, for about 500 rounds in ten seconds.
        ShadowLooper.idleMainLooper()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

fun grantStorage() = shadowOf(app).grantPermissions(
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
)

/** The text of the latest toast: the custom layout's text view, or a plain toast's text. */
fun latestToastText(): String? = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
    ?: ShadowToast.getTextOfLatestToast()

fun latestDialog(): Dialog? = org.robolectric.shadows.ShadowDialog.getLatestDialog()

/** Points the JVM's HTTP proxy, and so every http://lib.example/ call, at host:port. */
fun useProxy(host: String, port: Int) {
    // System properties stay set for the rest of the JVM's run until changed.
    System.setProperty("http.proxyHost", host)
    System.setProperty("http.proxyPort", port.toString())
}

/** What block let escape to the main thread's uncaught-exception handler, where a device would crash. */
fun crashIn(block: () -> Unit): Throwable? {
    val thread = Thread.currentThread()
    val before = thread.uncaughtExceptionHandler
    var crash: Throwable? = null
    // Keeps only the first exception. The old handler comes back even if block throws, and an
    // exception block throws itself propagates instead of being returned.
    thread.setUncaughtExceptionHandler { _, e -> crash = crash ?: e }
    try { block() } finally { thread.uncaughtExceptionHandler = before }
    return crash
}
