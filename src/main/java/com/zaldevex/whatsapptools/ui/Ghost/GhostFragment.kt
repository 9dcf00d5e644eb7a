/*
 * Lists the stored contacts and asks the user to enable notification-listener access when this app
 * lacks it. Attaching stores the host context and requires the host to implement the click
 * callback; detaching clears both. Each resume starts a main-thread coroutine that loads all
 * contacts on an IO thread. It then shows either the empty label or a fresh adapter that passes
 * row clicks to the host. Analytics events are logged when the screen opens and around the
 * permission dialog.
 */
package com.zaldevex.whatsapptools.ui.Ghost

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldevex.whatsapptools.DataBase.AppDataBase
import com.zaldevex.whatsapptools.Entity.Contact
import com.zaldevex.whatsapptools.MyApp
import com.zaldevex.whatsapptools.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GhostFragment : Fragment() {


    /**
     * Defaults to 1 when no arguments are set; newInstance supplies it.
     */
    private var columnCount = 1

    private var listener: OnListFragmentInteractionListener1? = null

    lateinit var db: AppDataBase
    lateinit var contacts: List<Contact>
    var myContext: Context? = null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ghost, container, false)

        // myContext is assigned in onAttach, which runs before onCreateView, so it is non-null
        // here while attached.
        FirebaseAnalytics.getInstance(myContext!!).logEvent("ghostOpened", Bundle())


        // Checked on every view creation, so the dialog appears again each time the view is
        // rebuilt until access is granted.
        if (!isNotificationServiceEnabled()) {
            FirebaseAnalytics.getInstance(myContext!!).logEvent("NotifDialogShows", Bundle())
            var builder = AlertDialog.Builder(requireContext())
            builder.setTitle(R.string.allow_me)
            builder.setMessage(R.string.allow_msg)
            // Opens the system screen where notification listeners are enabled; the event is
            // logged after starting it.
            builder.setPositiveButton(R.string.allow_btn, DialogInterface.OnClickListener { dialogInterface: DialogInterface, i: Int ->
                startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))

                FirebaseAnalytics.getInstance(myContext!!).logEvent("NotifDialogTouchOK", Bundle())
            })
            builder.show()


        }


        return view
    }

    // True when this app's package is among the enabled notification listeners.
    private fun isNotificationServiceEnabled(): Boolean {
        val packageName = requireActivity().packageName
        // The setting holds colon-separated component names, e.g.
        // "pkg.one/.Listener:pkg.two/.Other" splits into two entries, and each entry's package is
        // compared.
        val flat = Settings.Secure.getString(
            requireContext().getContentResolver(),
            "enabled_notification_listeners"
        )
        return if (!TextUtils.isEmpty(flat)) {
            val names =
                flat.split(":").toTypedArray()
            for (name in names) {
                // Entries that do not parse give null and are skipped.
                val cn = ComponentName.unflattenFromString(name)
                if (cn != null) {
                    if (TextUtils.equals(
                            packageName,
                            cn.packageName
                        )
                    ) {
                        return true
                    }
                }
            }
            false
        } else {
            false
        }
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int): GhostFragment {
            val fragment = GhostFragment()
            val args = Bundle()
            args.putInt(ARG_COLUMN_COUNT, columnCount)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
myContext=context
        // Fails at attach time when the host cannot receive row clicks.
        if (context is OnListFragmentInteractionListener1) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // Cleared so the fragment keeps no reference to the host after detaching.
        myContext=null
    }



    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so contacts changed elsewhere appear when the screen returns.
        InitDataBase()
    }
    fun InitDataBase(){
        // Runs on the main thread so ShowAll can update views after display switches to IO and
        // back.
        CoroutineScope(Dispatchers.Main).launch {
            ShowAll()
        }
    }

    suspend fun ShowAll() {
        // Must complete first: contacts is lateinit and is assigned only inside display.
        display()

        // The screen may have been left while the query ran; then there is no view to fill.
        var emptyLabel = view?.findViewById<TextView>(R.id.totla_tv) ?: return


        // Compares list contents, so this is true only when no contacts were loaded.
        if (contacts == emptyList<Contact>()) {
            emptyLabel.visibility = View.VISIBLE

        } else {
            emptyLabel.visibility = View.GONE

            // A new adapter is built on each load, given the host listener so row taps reach it.
            view!!.findViewById<RecyclerView>(R.id.list).adapter =
                GhostRecyclerViewAdapter(requireContext(), contacts, listener)
        }
    }

    suspend fun display() {
        withContext(Dispatchers.IO) {
            // Room rejects queries on the main thread by default, hence the IO context; the
            // database is the app's one instance.
            db = (requireContext().applicationContext as MyApp).db
            // Replaces contacts with a fresh snapshot on every call.
            contacts = db.contactDao().getAll()
        }


    }

    /**
     * Implemented by the host activity; it receives the Contact of a tapped row.
     */
    interface OnListFragmentInteractionListener1 {

        fun onListFragmentInteraction1(item: Contact?)
    }
}
