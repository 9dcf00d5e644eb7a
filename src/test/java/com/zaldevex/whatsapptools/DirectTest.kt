/*
 * Drives the direct-chat tab of MainActivity: tests open the tab, dial through its country picker
 * and keypad, then check the started intent, the latest toast, and what Settings stored for the
 * chat log, own number and country. directTab builds a fresh activity on each call, so a second
 * call shows only what was persisted. Started activities come off the application shadow's queue
 * one per read, and storage permission is granted before every test.
 */
package com.zaldevex.whatsapptools

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hbb20.CountryCodePicker
import ir.ixdarex.whatsapptools.utility.Settings
import ir.ixdarex.whatsapptools.utility.getWhatsappDirectIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DirectTest {
    /**
     * Ten digits that, behind country code 1, pass the app's number check, unlike the three digits
     * dialled in anInvalidNumberIsRefusedAndNotLogged.
     */
    private val validUs = "2015550123"

    @Before
    fun permission() = grantStorage()

    /**
     * Selecting the nav item starts a fragment transaction that runs only once the main looper is
     * idled, so the wait polls until the log list exists and its fetch has ended. The list's root
     * view is returned so that lookups also reach the keypad and saved-number views.
     */
    private fun directTab(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_direct
        waitFor("direct tab") { activity.findViewById<View>(R.id.rcViewCallLogs)?.rootView?.logShown() == true }
        return activity.findViewById<View>(R.id.rcViewCallLogs).rootView
    }

    /** The log's last fetch has ended: its adapter is set and the progress bar is hidden again. */
    private fun View.logShown() = findViewById<RecyclerView>(R.id.rcViewCallLogs).adapter != null &&
        findViewById<View>(R.id.progressBarLogs).visibility == View.GONE

    /**
     * Indexes the button list by digit value: '7' - '0' is 7, so a '7' taps btn7, and a non-digit
     * character falls outside the list and throws. The go button is tapped last, after the picker
     * already holds the country.
     */
    private fun View.dial(country: Int, digits: String) {
        findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(country)
        val buttons = listOf(R.id.btn0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9)
        digits.forEach { findViewById<View>(buttons[it - '0']).performClick() }
        findViewById<View>(R.id.btnGoDirect).performClick()
    }

    /**
     * Reading nextStartedActivity removes that intent from the queue, so each call gives the next
     * unread start's URI, or null when nothing else was started.
     */
    private fun startedUri(view: View): Uri? = shadowOf(app).nextStartedActivity?.data

    private fun logRows(view: View): List<Any> {
        val list = view.findViewById<RecyclerView>(R.id.rcViewCallLogs)
        waitFor("log") { view.logShown() }
        // Measuring and laying out the list in a 1000 by 3000 box makes it bind view holders;
        // without this, findViewHolderForAdapterPosition gives null and the !! throws. Ad rows are
        // TemplateViews read by their headline, and other rows by their number text.
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .map { (it as? TemplateView)?.headlineView?.text ?: it.findViewById<TextView>(R.id.tvLogNumber).text }
            .map { it.toString() }
    }

    @Test
    fun aValidNumberOpensTheChatAndIsLogged() {
        val view = directTab()
        view.dial(1, validUs)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("com.whatsapp", intent.`package`)
        // Country code and digits are joined without a plus sign: 1 and 2015550123 give
        // phone=12015550123, and the log row shows that same joined number.
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=1$validUs"), intent.data)
        assertEquals(listOf("1$validUs"), logRows(view))
    }

    @Test
    fun anAfternoonChatIsLoggedWithItsTwentyFourHourTime() {
        val zone = TimeZone.getDefault()
        // Picks a GMT offset that makes the local hour 15 now: at 03 UTC the offset is 12. At 00
        // UTC, 15 is past 14, so 24 is taken off to give -9, the same hour on the day before.
        // %+03d always writes a sign and two digits, such as +12 or -09.
        var offset = 15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        if (offset > 14) offset -= 24
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
        try {
            directTab().dial(1, validUs)
            // Log entries begin with a date and time such as 2020/01/02 10:00, so characters 11
            // and 12 are the hour; a 12-hour clock would write 03 here and fail.
            assertTrue(Settings(app).getDirectChatLog().single().substring(11, 13).toInt() >= 15)
        } finally {
            // Restored even when an assertion fails, so the shifted default zone does not leak
            // into later tests in this JVM.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun anInvalidNumberIsRefusedAndNotLogged() {
        val view = directTab()
        view.dial(1, "123")
        assertEquals(app.getString(R.string.enterValidPhone), latestToastText())
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(Settings(app).getDirectChatLog().isEmpty())
    }

    @Test
    fun withoutTheChatAppTheTabSaysSo() {
        // Makes startActivity throw ActivityNotFoundException when no installed activity can take
        // the intent, so the chat intent fails as it would without the chat app.
        shadowOf(app).checkActivities(true)
        directTab().dial(1, validUs)
        assertEquals(app.getString(R.string.hasWhatsapp), latestToastText())
    }

    @Test
    fun theLogIsNewestFirstWithTheAdsGivenBetweenTheRows() {
        // Entries are stored as date, time, an underscore and the number; the 2021 entry must come
        // first, whatever order the saved set gives back.
        Settings(app).saveDirectChatLog(setOf("2020/01/02 10:00_111", "2021/05/06 09:00_222"))
        val view = directTab()
        assertEquals(listOf("222", "111"), logRows(view))
        // AdLoader.last is the loader that the tab built; one delivered ad lands after the first
        // row, between the two log rows.
        AdLoader.last!!.deliver(listOf(UnifiedNativeAd("Ad one")))
        assertEquals(listOf("222", "Ad one", "111"), logRows(view))
    }

    @Test
    fun theOwnNumberIsSavedOpenedAndCleared() {
        val view = directTab()
        val state = view.findViewById<TextView>(R.id.tvSavedMsgState)
        // Before any number is saved, tapping the saved-message row starts nothing.
        view.findViewById<View>(R.id.layoutSavedMsg).performClick()
        assertNull(startedUri(view))
        view.dial(1, validUs)
        assertEquals("1$validUs", Settings(app).getUserPhone())
        assertEquals("(1$validUs)", state.text)
        // Drains the chat started by the dial, so the next read sees only what the saved-message
        // tap starts.
        startedUri(view)
        view.findViewById<View>(R.id.layoutSavedMsg).performClick()
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=1$validUs"), startedUri(view))
        // Clearing resets the label to its default text, and a freshly built tab shows the same,
        // so the clear reached storage too.
        view.findViewById<View>(R.id.btnDeleteSavedPhone).performClick()
        assertEquals(app.getString(R.string.tvSavedMsgState), state.text)
        assertEquals(app.getString(R.string.tvSavedMsgState), directTab().findViewById<TextView>(R.id.tvSavedMsgState).text)
    }

    @Test
    fun theChosenCountryIsKeptForTheNextOpen() {
        // The country chosen in one activity is read back by a newly built one.
        directTab().findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(44)
        assertEquals("44", directTab().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCode)
    }

    @Test
    fun aLeadingZeroTakesTheSavedCountryCode() {
        Settings(app).saveCountryCode("98")
        // Mode 1 with a leading zero: 09121234567 loses its 0 and takes the saved 98, giving
        // 989121234567.
        getWhatsappDirectIntent(1, Robolectric.buildActivity(MainActivity::class.java).setup().get(), "09121234567")
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=989121234567"), shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun modeTwoPinsAShortcutToTheChat() {
        // Mode 2 pins a shortcut; 4412345 has no leading zero, so it reaches the label and the
        // chat URI unchanged.
        getWhatsappDirectIntent(2, app, "4412345")
        val pinned = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("4412345", pinned.shortLabel)
        assertEquals(Uri.parse("https://api.whatsapp.com/send?phone=4412345"), pinned.intent!!.data)
    }
}
