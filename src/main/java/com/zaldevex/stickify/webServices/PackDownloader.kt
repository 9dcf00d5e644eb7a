/*
 * Downloads a whole sticker pack in the background: one named file first, then sticker files
 * 1.webp through N.webp. Each file is saved under filesDir/<packId>/<packId>-<name>. After each
 * numbered file the task publishes its number, which onProgressUpdate hands to the delegate's
 * ProcessUpdate. The final "Success" or error text goes to ProccessFinish. Files already on disk
 * are skipped, so a rerun fetches only what is missing.
 */
package com.zaldevex.stickify.webServices

import android.content.Context
import android.os.AsyncTask
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL

class PackDownloader (val context : Context,var delegate: AsyncResponse):AsyncTask<String, String?, String?>() {

    override fun doInBackground(vararg p0: String?): String? {
        var name = p0[0].toString()
        val packId = p0[1].toString()
        // number must parse as an integer, because toInt below throws on anything else and that
        // throw is not caught.
        val number = p0[2].toString()
        // Every file is tried; a failed one ends the task with its error in place of "Success".
        var error = down(name,packId)
        // sticker files are numbered 1..number
        for (i in 1 until number.toInt() + 1){
            name = i.toString() +".webp"
            // A successful file returns null, so the elvis keeps the earlier error. The last
            // failure seen is the one returned.
            error = down(name, packId) ?: error
            publishProgress(i.toString())
        }
        return error ?: "Success"
    }

    /**
     * Saves one file of the pack unless it is saved already; returns the error of a failed
     * download, or null.
     */
    fun down(name:String,packId:String): String? {

        try{
            var fileName = packId + "-" + name

            var count: Int
            var mFile = File(context.filesDir.toString()+"/"+packId + "/" + fileName)
            // The same inside-filesDir rule as in Downloader applies, but this throw is inside the
            // try, so the refusal comes back as error text.
            if (!isInsideFilesDir(mFile) || !isInsideFilesDir(File(context.filesDir.toString() + "/" + packId))) {
                throw IOException("Invalid file path")
            }
            // Existence alone marks a file as done, which is why partial files are deleted below.
            if(!mFile.exists()) {
                val url =
                    URL("http://lib.example/StickerApp/Uploads/Packs/" + packId + "/" + name)

                val conection = url.openConnection()
                conection.connect()


                // closing streams: use closes both however the copy ends
                BufferedInputStream(url.openStream()).use { input ->

                    val packDir = File(context.filesDir.toString() + "/" + packId)
                    if (!packDir.isDirectory) {
                        packDir.mkdirs()
                    }

                    val data = ByteArray(1024)
                    try {
                        FileOutputStream(mFile).use { ou ->
                            count = input.read(data)
                            while (count != -1) {
                                ou.write(data, 0, count)
                                count = input.read(data)
                            }

                            // flushing output
                            ou.flush()
                        }
                    } catch (e: Exception) {
                        // A file cut short is deleted: a saved file is never downloaded again.
                        mFile.delete()
                        throw e
                    }
                }
            }
        } catch (e:Exception) {
            return e.toString()
        }
        return null
    }

    override fun onPostExecute(result: String?) {

        delegate.ProccessFinish(result.toString())
    }

    /**
     * Runs on the main thread with the value from publishProgress, the count of numbered files
     * processed so far.
     */
    override fun onProgressUpdate(vararg values: String?) {
        super.onProgressUpdate(*values)
        delegate.ProcessUpdate(values[0])
    }

    private fun isInsideFilesDir(file: File): Boolean {
        val basePath = context.filesDir.canonicalPath
        val path = file.canonicalPath
        return path == basePath || path.startsWith(basePath + File.separator)
    }
}
