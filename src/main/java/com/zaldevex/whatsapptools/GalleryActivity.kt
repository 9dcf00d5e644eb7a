package com.zaldevex.whatsapptools

import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldevex.whatsapptools.ui.status.StatusFragment
import com.zaldevex.whatsapptools.ui.status.StatusRecyclerViewAdapter
import java.io.File
import kotlinx.android.synthetic.main.activity_gallery.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryActivity : AppCompatActivity(), StatusFragment.OnListFragmentInteractionListener {
    lateinit var adapter: StatusRecyclerViewAdapter
    var files = ArrayList<File>()
    var path: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery)
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        mFirebaseAnalytics.logEvent("GalleryActivityOpened", bundle)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        }
        list1.layoutManager = GridLayoutManager(this,3)
        path = intent.getStringExtra("path")
        getFiles()
    }
    fun getFiles(){
        // Launched on the main thread, so the adapter and views in getStatus are touched there,
        // while display moves the disk work to the IO pool.
        CoroutineScope(Dispatchers.Main).launch {
            getStatus()
        }
    }
    suspend fun getStatus() {
        // Waits for display to finish, so files holds the fresh listing before it is checked.
        display()
        // With no files, only the alert is shown, and the adapter and progress bar are left as
        // they were.
        if(files.size==0){
            ShowMsg(resources.getString(R.string.Alert), resources.getString(R.string.visitStatus))
        }else {
            adapter= StatusRecyclerViewAdapter(this@GalleryActivity,files,this)
            list1.adapter=adapter
            progressBar1.visibility= View.GONE

        }
    }

    // Collects the media files of the folder and of its direct subfolders, skipping .nomedia and empty files
    suspend fun display()= withContext(Dispatchers.IO) {
        val file = File(path)
        // A new list each run, handed to files only when complete, so repeated loads, even
        // overlapping ones (onCreate and onResume both start one), never add the same file twice.
        val found = ArrayList<File>()
        // File.length() is 0 for a path that does not exist, so nothing is listed then.
        if (file.length() != 0L) {
            for (f1 in file.listFiles() ?: emptyArray()) {
                if (f1.name.toLowerCase().endsWith(".nomedia") || f1.length().toInt() == 0) continue
                if (f1.isDirectory) {
                    if (f1.listFiles() != null) {
                        for (f2 in f1.listFiles()) {
                            if (f2.name.toLowerCase().endsWith(".nomedia") || f2.length().toInt() == 0) continue
                            found.add(f2)
                        }
                    }
                } else {
                    found.add(f1)
                }
            }
        }
        files = found
    }

    fun ShowMsg(title:String,msg:String){
        val builder = AlertDialog.Builder(this)

        // Set the alert dialog title
        builder.setTitle(title)

        // Display a message on alert dialog
        builder.setMessage(msg)

        // Set a neutral button to dismiss alert dialog
        builder.setNeutralButton("OK") { dialog, which ->
            dialog.dismiss()
        }

        // Display the alert dialog on app interface
        builder.show()

    }

    override fun onListFragmentInteraction(item: File?) {
        val intent = Intent(this,MediaActivity::class.java)
        // A null item gives a null "filepath" extra.
        intent.putExtra("filepath", item?.path)
        startActivity(intent)

    }

    /**
     * Reloads each time the activity comes back to the foreground, so the grid shows the folder's
     * current contents.
     */
    override fun onResume() {
        super.onResume()
        getFiles()
    }
}
