/*
 * Hosts the notification list screen and turns a tapped Notif into an intent through
 * getItemActionIntent, starting it when one is returned.
 */
package com.ixdarex.partsiliconlib.notification

import android.os.Bundle
import com.ixdarex.partsiliconlib.BaseActivity
import com.ixdarex.partsiliconlib.R
import com.ixdarex.partsiliconlib.notification.model.Notif
import com.ixdarex.partsiliconlib.utils.getItemActionIntent
import kotlinx.android.synthetic.main.activity_notif_list.*

class NotifListActivity : BaseActivity(), NotifFragment.OnListFragmentInteractionListener {
    override fun onListFragmentInteraction(item: Notif?) {
        val mIntent=getItemActionIntent(this, item);
        if (mIntent!=null)
            try {
                // Any failure to start the target, such as having no matching activity, is only
                // logged.
                startActivity(mIntent)
            } catch (e:Exception){e.printStackTrace()}

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notif_list)

        // Uses the layout's toolbar as the action bar.
        setSupportActionBar(toolbar)
    }

}
