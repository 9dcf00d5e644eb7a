package com.zaldevex.whatsapptools.ui.Ghost

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zaldevex.whatsapptools.Entity.Contact
import com.zaldevex.whatsapptools.MyApp
import com.zaldevex.whatsapptools.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GhostRecyclerViewAdapter(
    val context:Context,
    private val mValues: List<Contact>,
    private val mListener: GhostFragment.OnListFragmentInteractionListener1?
) : RecyclerView.Adapter<GhostRecyclerViewAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener

    init {
        // One listener serves every row; the clicked contact is read back from the view tag set
        // during binding.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Contact
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            mListener?.onListFragmentInteraction1(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.delete_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mContentView.text = item.name

        // Decoding happens only when icon bytes exist; null or empty icons keep the layout's own
        // picture, set again here so that a recycled row drops the previous contact's.
        holder.mImageView.setImageResource(R.mipmap.ic_launcher)
        item.icon?.let {
            if (it.isNotEmpty()) {
                holder.mImageView.setImageBitmap(
                    BitmapFactory.decodeByteArray(it, 0, it.size)
                )
            }


        }

        // The badge is hidden at zero or below so a recycled row does not keep an earlier count.
        if (item.unreadCount > 0) {
            holder.mUnreadCount.visibility = View.VISIBLE
            holder.mUnreadCount.text = item.unreadCount.toString()
        } else {
            holder.mUnreadCount.visibility = View.GONE}
        with(holder.mView) {
            // mOnClickListener casts this tag back to Contact.
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    /**
     * Flags the contact with uid contactId as deleted on an IO thread.
     */
    suspend fun ResetContact(contactId:Long?) {
        withContext(Dispatchers.IO){
            val db = (context.applicationContext as MyApp).db

            db.contactDao().ResetContact(contactId)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mContentView: TextView = mView.findViewById(R.id.content)
        val mImageView: ImageView = mView.findViewById(R.id.iv_contact)
        val mUnreadCount: TextView = mView.findViewById(R.id.tv_uc)

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }
}
