/*
 * Shows messages as toasts and highlights a view with a guided tooltip. Both showMsg overloads
 * resolve the text and pass it to customToast, which picks a styled or plain toast depending on
 * the context type.
 */
package ir.ixdarex.whatsapptools.utility

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.zaldevex.whatsapptools.R
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener

/**
 * A null context throws at the !!.
 */
fun showMsg(context: Context?, message: String) {
    customToast(context!!, message)
}

fun showMsg(context: Context?, message: Int) {
    val msg = context!!.getString(message)
    customToast(context, msg)
}

fun customToast(context: Context, tmpMsg: String) {

    // Only an Activity exposes layoutInflater, so other contexts get a plain long toast instead of
    // the custom_toast layout.
    if (context is Activity) {
        val inflater = context.layoutInflater
        val layout = inflater.inflate(
            R.layout.custom_toast,
            null
        )

        val text = layout.findViewById<TextView>(R.id.text)

        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        text.text = tmpMsg
        toast.show()

    } else
        Toast.makeText(context, tmpMsg, Toast.LENGTH_LONG).show()
}

/**
 * A touch anywhere dismisses the tooltip, and the default listener does nothing on dismissal.
 */
fun showGuidView(context:Context,targetView:View,titleResId:Int,contentResId:Int, listener: GuideListener = GuideListener { }){
    GuideView.Builder(context)
        .setTitle(context.getString(titleResId))
        .setContentText(context.getString(contentResId))
        .setGravity(smartdevelop.ir.eram.showcaseviewlib.config.Gravity.auto)
        .setDismissType(DismissType.anywhere)
        .setTargetView(targetView)
        .setContentTextSize(12)
        .setTitleTextSize(14)
        .setGuideListener(listener)
        .build()
        .show()
}
