/*
 * Checks how MainActivity swaps fragments in R.id.container: one per bottom-navigation item, and a
 * fresh instance when a storage-permission result arrives for the tab on screen. Fragment
 * transactions run only once the main looper is idled, so each check idles it before reading the
 * container.
 */
package com.zaldevex.whatsapptools

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE as WRITE
import android.content.pm.PackageManager
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldevex.whatsapptools.ui.Ghost.GhostFragment
import com.zaldevex.whatsapptools.ui.dashboard.DirectFragment
import com.zaldevex.whatsapptools.ui.home.HomeFragment
import com.zaldevex.whatsapptools.ui.home.REQ_CODE_CLEAN_FILES
import com.zaldevex.whatsapptools.ui.status.REQ_READ_EXTRENAL_STORAGE
import com.zaldevex.whatsapptools.ui.status.StatusFragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnTheCleanerAndEachTabShowsItsFragment() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val current = { activity.supportFragmentManager.findFragmentById(R.id.container) }
        assertTrue(current() is HomeFragment)
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        // Ends on the home item, so switching back to the starting tab is covered too.
        for ((item, type) in listOf(
            R.id.navigation_direct to DirectFragment::class.java,
            R.id.navigation_status to StatusFragment::class.java,
            R.id.navigation_ghost to GhostFragment::class.java,
            R.id.navigation_home to HomeFragment::class.java
        )) {
            nav.selectedItemId = item
            ShadowLooper.idleMainLooper()
            assertTrue(type.isInstance(current()))
        }
    }

    @Test
    fun grantingStorageReloadsTheTabThatAskedForIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val asked = activity.supportFragmentManager.findFragmentById(R.id.container)
        // The status tab's request code, arriving while the cleaner is shown, leaves the same
        // fragment instance in place.
        activity.onRequestPermissionsResult(REQ_READ_EXTRENAL_STORAGE, arrayOf(WRITE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        assertSame(asked, activity.supportFragmentManager.findFragmentById(R.id.container))
        // Grants the permission in the shadow first, so the reloaded tab finds storage allowed, as
        // on a device where the user agreed.
        grantStorage()
        activity.onRequestPermissionsResult(REQ_CODE_CLEAN_FILES, arrayOf(WRITE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        ShadowLooper.idleMainLooper()
        val reloaded = activity.supportFragmentManager.findFragmentById(R.id.container)
        assertTrue(reloaded is HomeFragment && reloaded !== asked)
        // The reloaded cleaner starts a scan; waiting until its progress bar hides lets that work
        // finish inside this test.
        waitFor("scan") { activity.findViewById<View>(R.id.progressBarHome).visibility == View.GONE }
    }
}
