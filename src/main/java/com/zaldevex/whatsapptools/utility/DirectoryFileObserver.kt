package com.zaldevex.whatsapptools.utility

import android.os.FileObserver
import java.io.File

/**
 * Copies a file that is written or moved into the watched directory into GBWhats.
 */
class DirectoryFileObserver(path:String):FileObserver(path, ALL_EVENTS) {
    var aboslutePath:String= "path to your directory"
    init {
        aboslutePath = path;

    }
    override fun onEvent(event: Int, filePath: String?) {

        // A deleted file is gone, and the copy's own reads raise open and access events: neither is
        // copied.
        if (event and (CLOSE_WRITE or MOVED_TO) == 0) return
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
