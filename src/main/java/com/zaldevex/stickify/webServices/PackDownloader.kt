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
        var mp = p0[0].toString()
        val packId = p0[1].toString()
        val number = p0[2].toString()
        down(mp,packId)
        // sticker files are numbered 1..number
        for (i in 1 until number.toInt() + 1){
            mp = i.toString() +".webp"
            down(mp, packId)
            publishProgress()
        }
        return "Success"
    }

    fun down(name:String,packId:String){

        try{
            var fileName = packId + "-" + name

            var count: Int
            var mFile = File(context.filesDir.toString()+"/"+packId + "/" + fileName)
            if (!isInsideFilesDir(mFile) || !isInsideFilesDir(File(context.filesDir.toString() + "/" + packId))) {
                throw IOException("Invalid file path")
            }
            if(!mFile.exists()) {
                val url =
                    URL("http://lib.example/StickerApp/Uploads/Packs/" + packId + "/" + name)

                val conection = url.openConnection()
                conection.connect()


                val input = BufferedInputStream(url.openStream())

                var be: File? = File(context.filesDir.toString() + "/" + packId)
                if (!be!!.isDirectory) {
                    be.mkdirs()
                }

                val data = ByteArray(1024)
                val ou = FileOutputStream(mFile)
                count = input.read(data)
                while (count != -1) {
                    ou.write(data, 0, count)
                    count = input.read(data)
                }

                // flushing output
                ou.flush()
                // closing streams
                ou.close()
                input.close()
            }
        } catch (e:Exception) {
            e.message
        }

    }

    override fun onPostExecute(result: String?) {

        delegate.ProccessFinish(result.toString())
    }

    override fun onProgressUpdate(vararg values: String?) {
        super.onProgressUpdate(*values)
        delegate.ProcessUpdate(values.toString())
    }

    private fun isInsideFilesDir(file: File): Boolean {
        val basePath = context.filesDir.canonicalPath
        val path = file.canonicalPath
        return path == basePath || path.startsWith(basePath + File.separator)
    }
}
