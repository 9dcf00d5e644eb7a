/*
 * Covers the status tab and its helpers: listing status files from the chat app's and the business
 * app's folders under external storage, the help image when there are none, the camera button, row
 * binding in StatusRecyclerViewAdapter, and DirectoryFileObserver copying a finished file into the
 * GBWhats folder. Tests seed the folders with file before opening the tab. They call the adapter
 * and the observer directly where no screen is needed.
 */
package com.zaldevex.whatsapptools

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Environment
import android.os.FileObserver
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldevex.whatsapptools.ui.status.StatusFragment
import com.zaldevex.whatsapptools.ui.status.StatusRecyclerViewAdapter
import com.zaldevex.whatsapptools.utility.DirectoryFileObserver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StatusTest {
    /**
     * These are getters, so each use reads the external storage directory afresh rather than once.
     */
    private val storage get() = Environment.getExternalStorageDirectory().absolutePath
    private val wa get() = "$storage/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
    private val biz get() = "$storage/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"

    /**
     * Creates any missing parent folders and writes size zero bytes; a size of 0 leaves an empty
     * file, which the tab leaves out.
     */
    private fun file(path: String, size: Int) = File(path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Before
    fun permission() = grantStorage()

    private fun statusTab(): Pair<MainActivity, View> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_status
        // Waits on the fragment type rather than on a view, since the list fills later and each
        // test waits for its own state.
        waitFor("status tab") { activity.supportFragmentManager.findFragmentById(R.id.container) is StatusFragment }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.container)!!.requireView()
    }

    @Test
    fun listsTheStatusesOfBothAppsAndATapOpensTheMediaScreen() {
        // Of the five files, .nomedia and the zero-byte empty.mp4 are left out, leaving a.jpg,
        // b.mp4 and c.jpg; the business folder's c.jpg comes last, at position 2.
        file("$wa/a.jpg", 10); file("$wa/.nomedia", 0); file("$wa/empty.mp4", 0); file("$wa/b.mp4", 10)
        file("$biz/c.jpg", 10)
        val (activity, view) = statusTab()
        val list = view.findViewById<RecyclerView>(R.id.list)
        waitFor("statuses") { list.adapter?.itemCount == 3 }
        assertEquals(View.GONE, view.findViewById<View>(R.id.imageHelp).visibility)
        // Laying out the list creates the view holders that the tap needs.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MediaActivity::class.java.name, intent.component!!.className)
        assertEquals("$biz/c.jpg", intent.getStringExtra("filepath"))
    }

    @Test
    fun withNoStatusesTheHelpShows() {
        // The folder exists but holds nothing, so the empty-list state shows.
        File(wa).mkdirs()
        val (_, view) = statusTab()
        waitFor("help") { view.findViewById<View>(R.id.imageHelp).visibility == View.VISIBLE }
    }

    @Test
    fun theCameraButtonWithoutTheChatAppOpensItsPage() {
        File(wa).mkdirs()
        val (activity, view) = statusTab()
        // No chat app is installed here, so the button opens the app's page and shows the toast.
        view.findViewById<View>(R.id.floatingActionButton).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(app.getString(R.string.whatsappUrl)), intent.data)
        assertEquals(app.getString(R.string.hasWhatsapp), latestToastText())
    }

    @Test
    fun aRecycledRowShowsOnlyItsOwnFile() {
        val image = File("$storage/s/a.jpg").apply { parentFile!!.mkdirs() }
        // A real PNG is written under a .jpg name, so the decoder has an image to load.
        image.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val files = arrayListOf(image, file("$storage/s/notes", 10), file("$storage/s/empty.jpg", 0))
        val adapter = StatusRecyclerViewAdapter(app, files, null)
        // One holder bound three times acts as a recycled row, so each bind must clear what the
        // last one set. A file that is not media keeps only its tag, and an empty image drops both
        // the picture and the tag.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        assertNotNull((holder.mImageView.drawable as BitmapDrawable).bitmap)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(files[1], holder.mView.tag)
        adapter.onBindViewHolder(holder, 2)
        assertNull(holder.mImageView.drawable)
        assertNull(holder.mView.tag)
    }

    @Test
    fun aDeletedOrOpenedFileIsNotCopied() {
        // Events are fed straight to onEvent, so no watching has to start.
        val observer = DirectoryFileObserver(wa)
        file("$wa/seen.jpg", 5)
        observer.onEvent(FileObserver.DELETE, "gone.jpg")
        observer.onEvent(FileObserver.OPEN, "seen.jpg")
        observer.onEvent(FileObserver.ACCESS, "seen.jpg")
        // None of these events makes a copy, so the folder is never even created.
        assertFalse(File("$storage/GBWhats").exists())
    }

    @Test
    fun aWatchedFolderEventLeavesACopyInGBWhats() {
        val source = file("$wa/new.jpg", 42)
        // CLOSE_WRITE on new.jpg copies it byte for byte into GBWhats under the same name.
        DirectoryFileObserver(wa).onEvent(FileObserver.CLOSE_WRITE, "new.jpg")
        assertTrue(File("$storage/GBWhats/new.jpg").readBytes().contentEquals(source.readBytes()))
    }
}
