package com.zaldevex.whatsapptools.utility

import android.os.FileObserver
import java.io.File

/**
 * Copies the file named by any event in the watched directory into GBWhats.
 */
class DirectoryFileObserver(path:String):FileObserver(path, ALL_EVENTS) {
    var aboslutePath:String= "path to your directory"
    init {
        aboslutePath = path;

    }
    override fun onEvent(event: Int, filePath: String?) {

        filePath?.let {
            // Event paths are relative to the watched directory, and null paths are ignored.
            val savePath = aboslutePath+"/"+filePath;
            FileManager().copyFile(File(savePath))
        }
    }
    override  fun startWatching() {
        super.startWatching()
    }

    override fun stopWatching() {
        super.stopWatching()
    }
}
