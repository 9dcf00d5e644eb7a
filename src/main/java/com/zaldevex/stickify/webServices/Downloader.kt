/*
 * Downloads one sticker-pack file into the app's files directory in the background and reports the
 * outcome to an AsyncResponse. doInBackground takes the file name and then the pack name. It
 * checks that the target path stays inside filesDir and copies the stream. It returns "Success" or
 * the exception text, and onPostExecute passes that string to the delegate's ProccessFinish on the
 * main thread.
 */
package com.zaldevex.stickify.webServices

import android.content.Context
import android.os.AsyncTask
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class Downloader (val context : Context,var delegate: AsyncResponse):AsyncTask<String, String?, String?>() {

    override fun doInBackground(vararg p0: String?): String? {
        var count: Int
        var name = p0[0]
        val packName = p0[1]
        // For name "3.webp" and pack "p1" the target is filesDir/p1/p1-3.webp.
        var fileName = packName + "-" + name

        var mFile = File(context.filesDir.toString()+"/"+packName + "/" + fileName)
        // Canonical paths resolve ".." parts, so a name that would leave filesDir is refused. This
        // throw sits outside the try, so it is not turned into a returned string.
        if (!isInsideFilesDir(mFile) || !isInsideFilesDir(File(context.filesDir.toString() + "/" + packName))) {
            throw IOException("Invalid file path")
        }
        // A network or file error ends the task with the error in place of "Success".
        try {
            val url = URL("http://lib.example/StickerApp/Uploads/Packs/"+packName+"/"+name)

            val conection = url.openConnection()
            conection.connect()

            // download the file; use closes both streams however the copy ends
            BufferedInputStream(url.openStream()).use { input ->

                val packDir = File(context.filesDir.toString() + "/" + packName)
                if (!packDir.isDirectory){
                    packDir.mkdirs()
                }

                // The copy moves 1024-byte chunks until read returns -1 at end of stream.
                val data = ByteArray(1024)

                FileOutputStream(mFile).use { ou ->
                    count = input.read(data)
                    while ( count != -1) {
                        // writing data to file
                        ou.write(data, 0, count)
                        count = input.read(data)
                    }

                    // flushing output
                    ou.flush()
                }
            }
        } catch (e: Exception) {
            return e.toString()
        }
        println("finished saving File to internal storage")

        return "Success"
    }

    override fun onPostExecute(result: String?) {

        delegate.ProccessFinish(result.toString())
    }

    /**
     * Comparing against basePath plus the separator keeps a sibling such as "files2" from passing
     * as inside "files".
     */
    private fun isInsideFilesDir(file: File): Boolean {
        val basePath = context.filesDir.canonicalPath
        val path = file.canonicalPath
        return path == basePath || path.startsWith(basePath + File.separator)
    }
}
