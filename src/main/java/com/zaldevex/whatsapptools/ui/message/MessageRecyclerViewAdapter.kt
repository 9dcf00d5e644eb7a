/*
 * Shows a list of Chat records in a RecyclerView, one row per item inflated from fragment_message.
 * Each row shows the item's date and time joined with a space, then its message, which is coloured
 * red when the chat is marked deleted. The view holder stores the content view's starting colours
 * so that a reused row can be set back to them.
 */
package com.zaldevex.whatsapptools.ui.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldevex.whatsapptools.Entity.Chat
import com.zaldevex.whatsapptools.R

class MessageRecyclerViewAdapter(
        val context: Context,
    private val mValues: List<Chat>
) : RecyclerView.Adapter<MessageRecyclerViewAdapter.ViewHolder>() {

    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_message, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        // Joined with one space, so an inDate of "a" and an inTime of "b" read "a b".
        holder.mIdView.text = item.inDate+" "+item.inTime
        holder.mContentView.text = item.message
        if (item.isDelete)
            holder.mContentView.setTextColor(ContextCompat.getColor(context, android.R.color.holo_red_light))
        else
            // A recycled row that showed a deleted message gets its plain colour back.
            holder.mContentView.setTextColor(holder.mPlainColors)

        with(holder.mView) {
            // The row's tag holds the Chat bound to it, and is replaced on each bind.
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mIdView: TextView = mView.findViewById(R.id.item_number)
        val mContentView: TextView = mView.findViewById(R.id.content)
        /**
         * Read once when the holder is built, before any bind changes the colour, so it keeps the
         * layout's own colours.
         */
        val mPlainColors = mContentView.textColors

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }
    }
}
