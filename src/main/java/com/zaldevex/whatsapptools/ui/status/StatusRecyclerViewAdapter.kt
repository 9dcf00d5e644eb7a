package com.zaldevex.whatsapptools.ui.status

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zaldevex.whatsapptools.R
import com.zaldevex.whatsapptools.utility.FileManager
import java.io.File

/**
 * Shows status files as thumbnails. Videos get a play icon, and clicks go to the optional
 * listener.
 */
class StatusRecyclerViewAdapter(
        val context: Context,
    private val mValues: ArrayList<File>,
    private val mListener: StatusFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<StatusRecyclerViewAdapter.ViewHolder>() {

    val contentResolver: ContentResolver = context.contentResolver
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as File
            // Notify the listener, if any, that an item has been selected.
            mListener?.onListFragmentInteraction(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_status, parent, false)
        return ViewHolder(view)
    }
    private fun getBitmapFromUri(uri: Uri): Bitmap {
        // Throws NullPointerException if the resolver returns no descriptor.
        val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")!!
        val image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.fileDescriptor)
        parcelFileDescriptor.close()
        return image
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mValues[position] != null) {
            val item: File = mValues[position]
            if (!item.isDirectory) {
                // null for a file type with no known MIME type, which is then decoded as an image.
                val mimeType:String? = FileManager().getMimeType(item.path)

                // skip .nomedia markers and empty files
                if (!item.name.lowercase().endsWith(".nomedia") && item.length().toInt() != 0)
                {
                    // Anything that is not MP4 is decoded as an image.
                    if (mimeType != "video/mp4") {
                        // An inSampleSize of 4 quarters each side, so a 1080x1920 image decodes to
                        // 270x480, which is 1/16 of the pixels.
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = false
                        // below line is use to set our image to scale size.
                        options.inSampleSize = 4
                        // decodeFile returns null for undecodable files, and the image is set only
                        // when it does not; otherwise a recycled row's earlier thumbnail is cleared.
                        if(BitmapFactory.decodeFile(item.path, options) != null)
                            holder.mImageView.setImageBitmap(BitmapFactory.decodeFile(item.path, options));
                        else
                            holder.mImageView.setImageDrawable(null)
                        holder.mView.findViewById<ImageView>(R.id.ic_play).visibility = View.GONE
                    } else if (mimeType == "video/mp4") {
                        // Glide decodes a frame of the video as the thumbnail bitmap.
                        Glide.with(context)
                            .asBitmap()
                            .load(item)
                            .into(holder.mImageView);
                        holder.mView.findViewById<ImageView>(R.id.ic_play).visibility = View.VISIBLE
                    }
                    // Only non-empty, non-.nomedia files get a tag, so the click listener always
                    // reads a File.
                    with(holder.mView) {
                        tag = item
                        setOnClickListener(mOnClickListener)
                    }
                } else {
                    // A recycled row keeps no thumbnail, tag or click of the file it showed before.
                    holder.mImageView.setImageDrawable(null)
                    holder.mView.findViewById<ImageView>(R.id.ic_play).visibility = View.GONE
                    holder.mView.tag = null
                    holder.mView.setOnClickListener(null)
                }
            }
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mImageView: ImageView = mView.findViewById(R.id.imageView)
        override fun toString(): String {
            return super.toString() + " '"
        }
    }
}
