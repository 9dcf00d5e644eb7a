package com.zaldevex.whatsapptools.ui.home

import android.Manifest.permission
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldevex.whatsapptools.GalleryActivity
import com.zaldevex.whatsapptools.R
import ir.ixdarex.whatsapptools.utility.showMsg
import java.io.File
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Request code for the folder picker launched by openDirectory; onActivityResult matches it to
 * decide whether to rescan.
 */
const val REQUEST_ACTION_OPEN_DOCUMENT_TREE_CLEANER = 1003
/**
 * Request code passed with the storage permission request when onCreateView finds
 * WRITE_EXTERNAL_STORAGE not yet granted.
 */
const val REQ_CODE_CLEAN_FILES = 1001

class HomeFragment : Fragment() {
    /**
     * Absolute root of primary external storage, read once per fragment instance; every absolute
     * path below is built by prefixing it.
     */
    val STORAGE: String = Environment.getExternalStorageDirectory().absolutePath
    /**
     * CACHE_PATH is already absolute and is the same on every Android version. The media paths
     * below start relative and are made absolute in the fragment's first onCreateView.
     */
    val CACHE_PATH = "$STORAGE/Android/data/com.whatsapp/cache"
    val GIFTS_PATH = "/WhatsApp/Media/WhatsApp Animated Gifs"
    /**
     * Relative to STORAGE on every Android version: onCreateView may prefix it with ANDROID10PATH
     * but never with STORAGE, so ShowGallery can add the storage root itself.
     */
    var IMG_PATH = "/WhatsApp/Media/WhatsApp Images"
    /**
     * Holds a single empty entry until onCreateView replaces it with the images folder and the
     * animated gifs folder; processFiles reads both indexes, so it needs the two-entry form.
     */
    var IMAGE_PATH: Array<String> = arrayOf("")
    var AUDIO_PATH = "/WhatsApp/Media/WhatsApp Audio"
    var VIDEO_PATH = "/WhatsApp/Media/WhatsApp Video"
    var VOICE_PATH = "/WhatsApp/Media/WhatsApp Voice Notes"
    var DOCS_PATH = "/WhatsApp/Media/WhatsApp Documents"

    lateinit var progressBarHome: ProgressBar
    lateinit var tvJunkSize: TextView
    lateinit var tvImageSize: TextView
    lateinit var tvAudioSize: TextView
    lateinit var tvVideoSize: TextView
    lateinit var tvVoiceSize: TextView
    lateinit var tvReceivedSize: TextView
    lateinit var tvTotalSize: TextView

    /**
     * Relative to STORAGE; onCreateView inserts it between STORAGE and the relative media paths on
     * Android 10 and later.
     */
    var ANDROID10PATH = "/Android/media/com.whatsapp"
    var WAMediapath = "$STORAGE/Android/media/com.whatsapp/WhatsApp/Media"
    val IMAGE_PATH10: Array<String> = arrayOf(
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Animated Gifs",
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"
    )
    val AUDIO_PATH10 =
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Audio"
    val VIDEO_PATH10 =
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video"
    val VOICE_PATH10 =
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Voice Notes"
    val DOCS_PATH10 =
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val root = inflater.inflate(R.layout.fragment_home, container, false)
        progressBarHome = root.findViewById(R.id.progressBarHome)
        tvJunkSize = root.findViewById(R.id.tvJunkSize)
        tvTotalSize = root.findViewById(R.id.tvTotalSize)
        tvImageSize = root.findViewById(R.id.tvImageSize)
        tvAudioSize = root.findViewById(R.id.tvAudioSize)
        tvVideoSize = root.findViewById(R.id.tvVideoSize)
        tvReceivedSize = root.findViewById(R.id.tvReceivedSize)
        tvVoiceSize = root.findViewById(R.id.tvVoiceSize)

        // Create an ad request.
        root.findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())


        // processFiles only launches a coroutine on Dispatchers.Main, which posts the block
        // instead of running it here, so the scan reads the paths after the branch below has made
        // them absolute.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            processFiles()
        } else {
            // Requesting the permission
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(permission.WRITE_EXTERNAL_STORAGE),
                REQ_CODE_CLEAN_FILES
            )
        }

        // From Android 10 the media folders live under Android/media/com.whatsapp
        if (AUDIO_PATH.startsWith(STORAGE)) {
            // A view made again for the same fragment keeps the paths its first view made absolute.
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Before Android 10, for example, AUDIO_PATH becomes STORAGE +
            // "/WhatsApp/Media/WhatsApp Audio".
            IMAGE_PATH = arrayOf(STORAGE + IMG_PATH, STORAGE + GIFTS_PATH)
            AUDIO_PATH = STORAGE + AUDIO_PATH
            VIDEO_PATH = STORAGE + VIDEO_PATH
            VOICE_PATH = STORAGE + VOICE_PATH
            DOCS_PATH = STORAGE + DOCS_PATH
        } else {
            // IMG_PATH is kept relative (no STORAGE) because ShowGallery adds the storage root
            // when it opens the images gallery.
            IMG_PATH = ANDROID10PATH + IMG_PATH
            IMAGE_PATH = arrayOf(STORAGE + IMG_PATH, STORAGE + ANDROID10PATH + GIFTS_PATH)
            AUDIO_PATH = STORAGE + ANDROID10PATH + AUDIO_PATH
            VIDEO_PATH = STORAGE + ANDROID10PATH + VIDEO_PATH
            VOICE_PATH = STORAGE + ANDROID10PATH + VOICE_PATH
            DOCS_PATH = STORAGE + ANDROID10PATH + DOCS_PATH
        }

        //init LBs
        val lbJunk = root.findViewById<TextView>(R.id.lbJunk)
        lbJunk.setOnClickListener(View.OnClickListener {
        })

        //init the btnClean
        root.findViewById<Button>(R.id.btnCleanJunk).let {
            // Each clean button carries its target in its tag, read back by btnCleanClicked; the
            // value is copied when the view is created, so later path changes don't reach these
            // tags.
            it.setTag(CACHE_PATH)
            it.setOnClickListener(btnCleanClicked)
        }

        root.findViewById<Button>(R.id.btnCleanImages).let {
            // The images button is the only one tagged with an Array<String>, so its clean covers
            // both the images and the animated gifs folders.
            it.setTag(IMAGE_PATH)
            it.setOnClickListener(btnCleanClicked)
        }

        root.findViewById<Button>(R.id.btnCleanAudio).let {
            it.setTag(AUDIO_PATH)
            it.setOnClickListener(btnCleanClicked)
        }

        root.findViewById<Button>(R.id.btnCleanVideo).let {
            it.setTag(VIDEO_PATH)
            it.setOnClickListener(btnCleanClicked)
        }

        root.findViewById<Button>(R.id.btnCleanVoice).let {
            it.setTag(VOICE_PATH)
            it.setOnClickListener(btnCleanClicked)
        }

        root.findViewById<Button>(R.id.btnCleanReceived).let {
            it.setTag(DOCS_PATH)
            it.setOnClickListener(btnCleanClicked)
        }


        root.findViewById<ImageView>(R.id.icImages).setOnClickListener {
            // STORAGE + IMG_PATH, for example STORAGE +
            // "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images" on Android 10 and
            // later.
            ShowGallery(Environment.getExternalStorageDirectory().absolutePath + IMG_PATH)
        }
        root.findViewById<TextView>(R.id.lbImages).setOnClickListener {
            ShowGallery(Environment.getExternalStorageDirectory().absolutePath + IMG_PATH)
        }

        root.findViewById<ImageView>(R.id.icVideo).setOnClickListener {
            ShowGallery(VIDEO_PATH)
        }
        root.findViewById<TextView>(R.id.lbVideo).setOnClickListener {
            ShowGallery(VIDEO_PATH)
        }

        return root
    }

    /**
     * Opens the system folder picker at pickerInitialUri.
     */
    fun openDirectory(pickerInitialUri: Uri) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri)
        // The picker result comes back to onActivityResult under this request code.
        startActivityForResult(intent, REQUEST_ACTION_OPEN_DOCUMENT_TREE_CLEANER)
    }

    /**
     * Set between onAttach and onDetach and null otherwise; the delete coroutine checks it before
     * touching the UI, and the analytics calls use it.
     */
    var myContext: Context? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
    }

    override fun onDetach() {
        super.onDetach()
        myContext = null
    }


    /**
     * GalleryActivity receives the folder as an absolute path under the "path" extra.
     */
    fun ShowGallery(path: String) {
        val intent = Intent(requireContext(), GalleryActivity::class.java);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /**
     * Converts bytes to mebibytes with at most one decimal, using the default locale's separators:
     * 1,572,864 bytes gives "1.5 MB", 0 gives "0 MB", and 1,610,612,736 gives "1,536 MB".
     */
    fun formatToMegaByte(size: Long): String {
        return DecimalFormat("#,###.#").format(size.toFloat() / 1024 / 1024) + " MB"
    }

    /**
     * Asks for confirmation before deleting. Inside the dialog lambdas, `it` still refers to the
     * clicked button because the dialog callbacks name their own parameters.
     */
    private val btnCleanClicked = View.OnClickListener {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.confirmDeleteTitle)
        builder.setMessage(R.string.deleteConfirmMsg)
        builder.setPositiveButton(R.string.btnYes) { dialogInterface, i ->
            dialogInterface.dismiss()

            // Shown while deleting; processFiles hides it again once the rescan has finished.
            progressBarHome.visibility = View.VISIBLE

            // Logs "CleanPositive" with an empty bundle, and the No button logs "CleanNegative",
            // so both answers are recorded.
            FirebaseAnalytics.getInstance(myContext!!).logEvent("CleanPositive", Bundle())

            // deleteFiles moves its own work to Dispatchers.IO, so this loop stays on the main
            // thread and can update views between calls.
            CoroutineScope(Dispatchers.Main).launch {
                var deleted: Long = 0
                // A String tag is one folder; otherwise the tag is the image path array and the
                // counts are summed. For example, 12 images plus 3 gifs give 15.
                if (it.tag is String)
                    deleted = deleteFiles(it.tag.toString())
                else {
                    for (path in it.tag as Array<String>) {
                        deleted += deleteFiles(path)
                    }
                }
                // The files are deleted even if the tab was left meanwhile; then nothing is shown.
                val context = myContext ?: return@launch
                showMsg(
                    context, context.getString(
                        R.string.deletedFilesMsg, deleted.toString()
                    )
                )
                progressBarHome.visibility = View.GONE

                // Rescans every category so all size labels, including the total, reflect the
                // deletion.
                processFiles()
            }

        }
        builder.setNegativeButton(R.string.btnNo) { dialogInterface, i ->
            dialogInterface.dismiss()

            FirebaseAnalytics.getInstance(myContext!!).logEvent("CleanNegative", Bundle())

        }
        builder.show()
    }

    fun processFiles() {
        // Each folder is measured in turn on Dispatchers.IO by getFolderSize, and each label is
        // updated on the main thread as soon as its size is known.
        CoroutineScope(Dispatchers.Main).launch {
            //get junk size
            var junkSize = getFolderSize(CACHE_PATH)
            tvJunkSize.setText(formatToMegaByte(junkSize))

            // Images are measured as the sum of the two folders in IMAGE_PATH, images and animated
            // gifs.
            val imageSize = getFolderSize(IMAGE_PATH[0]) + getFolderSize(IMAGE_PATH[1])
            tvImageSize.setText(formatToMegaByte(imageSize))

            val audioSize = getFolderSize(AUDIO_PATH)
            tvAudioSize.setText(formatToMegaByte(audioSize))

            val videoSize = getFolderSize(VIDEO_PATH)
            tvVideoSize.setText(formatToMegaByte(videoSize))

            val voiceSize = getFolderSize(VOICE_PATH)
            tvVoiceSize.setText(formatToMegaByte(voiceSize))

            val docSize = getFolderSize(DOCS_PATH)
            tvReceivedSize.setText(formatToMegaByte(docSize))

            // The total is the sum of all six figures. For example, 2 MB of cache and 10 MB of
            // images with every other folder empty shows "12 MB".
            val totalSize = junkSize + imageSize + audioSize + videoSize + voiceSize + docSize

            tvTotalSize.setText(formatToMegaByte(totalSize))

            progressBarHome.visibility = View.GONE
        }


    }

    /**
     * Recursively sums the lengths of all files below path. A folder holding a.jpg of 1000 bytes
     * and sub/b.jpg of 500 bytes returns 1500.
     */
    suspend fun getFolderSize(path: String): Long = withContext(Dispatchers.IO) {
        Log.d("getFolderSize", "-------------> $path")
        var size: Long = 0
        val f = File(path)
        val files = f.listFiles()

        // listFiles returns null for a missing path, an unreadable folder or a plain file, so any
        // of these counts as 0 bytes, as does an empty folder.
        if (files == null) {
            return@withContext size
        }
        for (file in files) {
            if (file.isDirectory) {
                // Nested calls are already on Dispatchers.IO, so the inner withContext does not
                // switch threads again.
                size += getFolderSize(file.absolutePath);
            } else {
                size += file.length()
            }
        }
        return@withContext size

    }

    /**
     * Walks the same tree as getFolderSize and removes files only; folders, including path itself,
     * are left in place. It returns how many files it reached.
     */
    suspend fun deleteFiles(path: String): Long = withContext(Dispatchers.IO) {
        Log.d("delete Files in", "-------------> $path")
        var deletedCount: Long = 0
        val f = File(path)
        val files = f.listFiles()

        // A missing or unreadable folder deletes nothing and returns 0.
        if (files == null) {
            return@withContext deletedCount
        }
        for (file in files) {
            if (file.isDirectory) {
                deletedCount += deleteFiles(file.absolutePath);
            } else {
                // The count grows by one for each file found; the result of delete is not checked.
                deletedCount++
                file.delete()
            }
        }
        return@withContext deletedCount


    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful folder-picker result triggers a rescan.
        if (requestCode == REQUEST_ACTION_OPEN_DOCUMENT_TREE_CLEANER && resultCode == RESULT_OK) {
            // The picked folder URI in data is not read here; a successful pick only refreshes the
            // sizes.
            processFiles()
        }

    }
}
