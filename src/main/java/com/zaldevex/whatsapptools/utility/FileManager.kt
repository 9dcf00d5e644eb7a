package com.zaldevex.whatsapptools.utility

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class FileManager {


    /**
     * Appends filePath directly to the external storage root, so it must start with "/". Decodes
     * each non-empty .jpg directly inside at quarter scale and skips files that fail to decode. A
     * missing or unreadable directory gives an empty list.
     */
    fun getPathFiles(context: Context, filePath:String): ArrayList<Bitmap> {
        //Here we have to create path where our app folder is placed
        val fileDirPath: String =
            Environment.getExternalStorageDirectory().toString() +  filePath
        val dataList = ArrayList<Bitmap>()
        val listFiles1 = ArrayList<File>()
        val imgFiles = File(fileDirPath).listFiles()
        if (imgFiles != null) {
            for (f in imgFiles) {
                listFiles1.add(f)
            }
        }
        // Indexed like listFiles1. Entries stay null unless the file is a non-empty .jpg.
        val listFiles = arrayOfNulls<File>(listFiles1.size)
        listFiles1.withIndex().forEach {

            if (it.value.name.lowercase().endsWith(".jpg") && it.value.length() != 0L) {
                listFiles[it.index] = File(it.value.path)
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = false
                // below line is use to set our image to scale size.
                options.inSampleSize = 4
                // after that we are getting our image file path
                // and adding that path in bit map factory to
                // get the bitmap form our path.
                val bitmap = BitmapFactory.decodeFile(listFiles[it.index]!!.path, options)
                if (bitmap != null) {
                    dataList.add(bitmap)
                }
            }

        }
        return dataList

    }
    /**
     * Looks up the MIME type from the extension alone. Returns null when the type is unknown.
     */
    fun getMimeType(url: String?): String? {
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        return if (extension != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else null
    }

    /**
     * Shows a dialog with one neutral button. When closeActvity is true, the button also finishes
     * the activity, so context must then be an Activity.
     */
    fun showAlert(context: Context, title:String?, msg:String?, closeActvity:Boolean) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context)

        // on below line we are setting title for our dialog box.
        builder.setTitle(title)

        // on below line we are setting message for our dialog box.
        builder.setMessage(msg)

        // on below line we are setting neutral button for our dialog box.
        builder.setNeutralButton("تأیید",
            DialogInterface.OnClickListener { dialog, which ->
                // on below line we are dismissing the dialog.
                dialog.dismiss()
                if(closeActvity)
                {
                    (context as Activity).finish()
                }
            })

        // on below line we are displaying our alert dialog box.
        builder.show()
    }

    /**
     * Keeps only the last path segment, so /a/b/x.jpg becomes <storage root>/GBWhats/x.jpg. An
     * existing file with that name is overwritten.
     */
    fun copyFile(sourceFile: File):File {
        val STORAGE_PATH = Environment.getExternalStorageDirectory().absolutePath
        val GBWHATS_FILEPATH = STORAGE_PATH+"/GBWhats/"+ sourceFile.path.split('/').last()
        val destinationFile = File(GBWHATS_FILEPATH)
        if (!destinationFile.parentFile.exists())
            destinationFile.parentFile.mkdirs()
        if (!destinationFile.exists())
            destinationFile.createNewFile()

        var source: FileChannel? = null
        var destination: FileChannel? = null

        // Both channels are closed in finally, even if opening or copying throws.
        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destinationFile).channel
            destination.transferFrom(source, 0, source.size())
        } finally {
            source?.close()
            destination?.close()
        }
        return destinationFile;
    } // end copy

    fun SaveFile(file:File) {
    }
}
