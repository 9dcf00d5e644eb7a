package com.zaldevex.whatsapptools.ui.status

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_OPEN_DOCUMENT_TREE
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldevex.whatsapptools.R

import ir.ixdarex.whatsapptools.utility.customToast

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Kept distinct from the cleaner's request codes so activity results are not confused.
 */
const val REQUEST_ACTION_OPEN_DOCUMENT_TREE = 1002
const val REQ_READ_EXTRENAL_STORAGE = 1005

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the
 * [StatusFragment.OnListFragmentInteractionListener] interface.
 */
class StatusFragment : Fragment() {
    private var columnCount = 3
    private var listener: OnListFragmentInteractionListener? = null
    var files: ArrayList<File> = ArrayList()
    var myContext: Context? = null
    lateinit var adapter: StatusRecyclerViewAdapter

    var whatsAppStatuspathOld = Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp/Media/.Statuses"
    var WAStatuspath =
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
    var whatsAppBizPathOld =
        Environment.getExternalStorageDirectory().absolutePath + "/WhatsApp Business/Media/.Statuses"
    var WABizPath =
        Environment.getExternalStorageDirectory().absolutePath + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses"
    var GBWhatsPath = Environment.getExternalStorageDirectory().absolutePath + "/GBWhats"


    var statusTree =
        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2F.Statuses"

    lateinit var imgHelp: ConstraintLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 when the bundle lacks the key; newInstance always sets it.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_status_layout, container, false)
        imgHelp = view.findViewById(R.id.imageHelp)
        // myContext is set in onAttach, which runs before onCreateView, so it is non-null here.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(myContext!!)
        firebaseAnalytics.logEvent("statusOpened", Bundle())

        // banner ads
        val adRequest = AdRequest.Builder().build()
        view.findViewById<AdView>(R.id.adView).loadAd(adRequest)

        // Set the layout manager
        with(view) {
            view.findViewById<RecyclerView>(R.id.list).layoutManager =
                GridLayoutManager(requireContext(), 3)
        }

        // Before Q the older paths under the storage root replace the newer ones. This must run
        // before any load, since getStatus, openStatusDirectory and display read these fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            WAStatuspath = whatsAppStatuspathOld
            WABizPath = whatsAppBizPathOld

        }
        // Nothing is loaded on this branch; the permission request goes through the activity with
        // REQ_READ_EXTRENAL_STORAGE.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED

        ) {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf<String>(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), REQ_READ_EXTRENAL_STORAGE
            )


        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                openStatusDirectory()
            else
                getFiles()
        }

        view.findViewById<FloatingActionButton>(R.id.floatingActionButton).setOnClickListener(View.OnClickListener {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.setClassName("com.whatsapp", "com.whatsapp.camera.CameraActivity")
            // The package manager resolves nothing when the explicit camera component is not
            // installed (Intent.resolveActivity would hand the component back unchecked). The button
            // then shows a toast and opens the URL from resources instead.
            if (requireContext().packageManager.resolveActivity(intent, 0) != null) {
                startActivity(intent)
            } else {
                customToast(requireContext(), resources.getString(R.string.hasWhatsapp))
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(resources.getString(R.string.whatsappUrl))
                startActivity(intent)
            }
        })

        return view
    }


    /**
     * Uses the same request code as openStatusDirectory, so the host cannot tell the two results
     * apart by code.
     */
    fun openDirectory(/** A URI to a folder  */
        pickerInitialUri: Uri
    ) { // Choose a directory using the system's file picker.
        val intent = Intent(ACTION_OPEN_DOCUMENT_TREE)

        // Optionally, specify a URI for the directory that should be opened in
        // the system file picker when it loads.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, pickerInitialUri)
        (myContext as Activity).startActivityForResult(intent, REQUEST_ACTION_OPEN_DOCUMENT_TREE)
    }

    fun openStatusDirectory() { // Choose a directory using the system's file picker.
        val file = File(WAStatuspath)
        // When the path is not directly readable, the document tree picker opens through the host
        // activity with REQUEST_ACTION_OPEN_DOCUMENT_TREE. The result goes to that activity's
        // onActivityResult, not to this fragment.
        if (file.canRead()) {
            getFiles()
        } else {
            val mStorageManager =
                myContext?.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val intent =
                    mStorageManager.primaryStorageVolume.createOpenDocumentTreeIntent()
                val uri = Uri.parse(statusTree)
                val requestFile = DocumentFile.fromTreeUri(myContext!!, uri)

                // Optionally, specify a URI for the file that should appear in the
                // system file picker when it loads.
                if (requestFile != null) {
                    // When fromTreeUri returns null, the picker opens without an initial location.
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, requestFile.uri)
                }
                (myContext as Activity).startActivityForResult(intent, REQUEST_ACTION_OPEN_DOCUMENT_TREE)
            }
        }
    }


    fun copyFiles() {

        CoroutineScope(IO).launch {
            copyStatus()
        }
    }

    fun getFiles(path: String) {

        CoroutineScope(Main).launch {
            getStatus(path)
        }
    }

    fun getFiles() {

        CoroutineScope(Main).launch {
            getStatus(WAStatuspath)
        }
    }


    suspend fun copyStatus() {


    }

    /**
     * Runs on Main because it touches views; only the listing in display switches to IO. The
     * progress bar is hidden in both branches.
     */
    suspend fun getStatus(path: String) {
        display(path)
        if (files.size == 0) {
            imgHelp.visibility = View.VISIBLE
            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        } else {
            // adapter is only assigned when files is non-empty, so reading it after an empty load
            // throws.
            adapter = StatusRecyclerViewAdapter(requireContext(), files, listener)
            view!!.findViewById<RecyclerView>(R.id.list).adapter = adapter
            view!!.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        }
    }

    suspend fun display(path: String) {
        withContext(IO) {
            val directory1 = File(path)
            // The list is cleared before each load so repeated calls don't pile up entries.
            // Entries from path come first, then those from WABizPath, which is read whatever path
            // is passed. For example, 4 entries in path (one of them ".nomedia") and 2 in
            // WABizPath give 5 files.
            files.clear()
            // listFiles() returns null for a missing or unreadable directory; that directory is
            // then skipped and adds nothing.
            val listFiles: Array<File>? = directory1.listFiles()
            listFiles?.apply {
                for (element in listFiles) {
                    // Skips the ".nomedia" marker in any letter case, plus empty files. length()
                    // also returns 0 for a file that no longer exists, so those are dropped too.
                    if (!element.name.toLowerCase().endsWith(".nomedia") && element.length() != 0L) {
                        files.add(element)
                    }
                }
            }
            val directory2 = File(WABizPath)
            val listFiles2 = directory2.listFiles()
            listFiles2?.apply {
                for (element2 in listFiles2) {
                    if (!element2.name.toLowerCase().endsWith(".nomedia") && element2.length() != 0L) {
                        files.add(element2)
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
        // The host must implement the listener, otherwise attaching fails with an exception.
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // After detach, every myContext!! and myContext as Activity call throws.
        myContext = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(item: File?)
    }

    fun ShowMsg(title: String, msg: String) {
        val builder =
            AlertDialog.Builder(
                requireContext()
            )
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setNeutralButton(
            "OK"
        ) { dialog, id -> dialog.dismiss() }
        builder.show()
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int): StatusFragment {
            val fragment = StatusFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.arguments = args
            return fragment
        }
    }
}
