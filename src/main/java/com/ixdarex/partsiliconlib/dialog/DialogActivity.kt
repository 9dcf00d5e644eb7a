/*
 * Shows a dialog sent by the server, passed in the intent as a Result under the key "res", with a
 * title, a description, an optional photo and one action button. The ids of dialogs other than
 * type 1 are stored as the last one seen. A forced dialog can't be closed by touching outside it,
 * by pressing back, or by its button.
 */
package com.ixdarex.partsiliconlib.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.ixdarex.partsiliconlib.R
import com.ixdarex.partsiliconlib.dialog.pojo.Result
import com.ixdarex.partsiliconlib.notification.ActionTypes
import com.ixdarex.partsiliconlib.utils.SharedPreferencesUtility
import kotlinx.android.synthetic.main.activity_dialog.*

class DialogActivity : AppCompatActivity() {
    // Set from res.force; once it is true, neither the button nor a back press closes the
    // activity.
    var isForce: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog)

        // Without a Result the activity closes at once.
        val res = intent.getParcelableExtra<Result>("res")
        if (res == null) {
            finish()
            return
        }


        // first() throws on an empty list, so titles, description and buttonText each need at
        // least one entry.
        tv_title.text = res.titles.first().value
        tv_description.text = res.description.first().value
        btn_action.text = res.buttonText.first().value
        if (res.photo.isNotEmpty()) {
            iv_photo.setImageURI(Uri.parse(res.photo.first().url))
            Glide.with(iv_photo).load(res.photo.first().url).into(iv_photo)
        }

        if (res.force){
            setFinishOnTouchOutside(false)
            isForce=true
        }
        // dialog type 1 is shown again, so its id is not remembered
        if (res.dialogType == null || res.dialogType != 1)
            SharedPreferencesUtility(this).setDialogId(res.objectId)
        btn_action.setOnClickListener {
            // a link opens in the browser, an activity is named by its class
            if (res.actionType == null || res.actionType != ActionTypes.OPEN_LINK.value) {
                // OPEN_ACTIVITY loads the class named in targetUrl and ignores a name that isn't
                // found; NO_ACTION and any other value start nothing.
                if (res.actionType != null && res.actionType == ActionTypes.OPEN_ACTIVITY.value) {
                    try {
                        startActivity(Intent(this, Class.forName(res.targetUrl)))
                    }
                    catch (e:ClassNotFoundException){}
                }
            } else {
                val launchBrowser = Intent(Intent.ACTION_VIEW)
                launchBrowser.data = Uri.parse(res.targetUrl)
                startActivity(launchBrowser)
            }
            if (!isForce)
                finish()
        }
    }
    // Forced dialogs ignore back presses.
    override fun onBackPressed() {
        if (!isForce)
            super.onBackPressed()
    }

}
