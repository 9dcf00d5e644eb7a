/*
 * Runs a direct-chat screen: digits typed on an on-screen keypad into a country-code-bound field
 * become a full number that, once valid, opens a WhatsApp chat and is appended with a timestamp to
 * a log kept in Settings. On each send, and once when the view is built, fetchCallLogs reloads
 * that log on the main thread into a new CallLogRecyclerViewAdapter that shares logsDataList.
 * Native ads loaded for that list are later inserted into the same list in place. A saved own
 * number gives a one-tap chat, and when none is saved the next valid number sent is stored as it.
 * The context taken in onAttach backs most calls.
 */
package com.zaldevex.whatsapptools.ui.dashboard

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.hbb20.CountryCodePicker
import com.zaldevex.whatsapptools.CallLogRecyclerViewAdapter
import com.zaldevex.whatsapptools.R
import ir.ixdarex.whatsapptools.utility.Settings
import ir.ixdarex.whatsapptools.utility.getWhatsappDirectIntent
import ir.ixdarex.whatsapptools.utility.showGuidView
import ir.ixdarex.whatsapptools.utility.showMsg
import ir.ixdarex.whatsapptools.utility.whatsappDirectIntent
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DirectFragment : Fragment() {


    lateinit var btnGoDirect: ImageButton
    lateinit var dialpad: View
    lateinit var dialer_toolbar: View
    lateinit var progressbar: ProgressBar
    lateinit var tvEmptyMsg: ConstraintLayout
    lateinit var btnOpenDialer: ImageButton
    /**
     * Set when the saved-message row is tapped with no number stored; while true, the next valid
     * number sent from btnGoDirect is also stored as userPhone, and the flag is then cleared.
     */
    var editModeSavedMsgPhone = false
    lateinit var layoutSavedMsg: View
    lateinit var txtPhoneNumber: EditText
    lateinit var rcView: RecyclerView
    var myContext: Context? = null
    /**
     * Null or empty means no own number is saved; the delete button sets it to empty, and both the
     * saved-message row and showHelp branch on that.
     */
    var userPhone: String? = null

    //region ### codes Admob
    var number_Of_Ads = 2
    /**
     * Ads returned by the current loadNativeAds batch; cleared on every getLogs, so each reload
     * starts with none.
     */
    private val mNativeAds: ArrayList<UnifiedNativeAd> = ArrayList()
    private var adLoader: AdLoader? = null
    /**
     * Backing list shared with the shown adapter: Pair(number, date) entries from the log, plus
     * UnifiedNativeAd objects inserted by insertAdsInMenuItems, hence the Any element type.
     */
    val logsDataList: java.util.ArrayList<Any> = ArrayList()
    //endregion


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_direct, container, false)

        btnGoDirect = root.findViewById(R.id.btnGoDirect)
        tvEmptyMsg = root.findViewById(R.id.tvEmptyList)
        // myContext is non-null here because onAttach runs before onCreateView.
        userPhone = Settings(myContext!!).getUserPhone()
        val tvSavedMsgState: TextView = root.findViewById(R.id.tvSavedMsgState)
        if (!userPhone.isNullOrEmpty()) {
            tvSavedMsgState.text = "(${userPhone})"
        }
        layoutSavedMsg = root.findViewById(R.id.layoutSavedMsg)
        layoutSavedMsg.setOnClickListener {
            if(!userPhone.isNullOrEmpty()) {
                // With a number saved, tapping the row opens a chat with it at once; otherwise it
                // enters edit mode and guides the user to type and send their own number.
                getWhatsappDirectIntent(1, myContext!!, userPhone!!)
            } else {
                editModeSavedMsgPhone = true
                showHelpEnterYourPhone()
            }
        }
        root.findViewById<View>(R.id.btnDeleteSavedPhone).setOnClickListener {
            userPhone = ""
            Settings(myContext!!).saveUserPhone("")
            tvSavedMsgState.text = getString(R.string.tvSavedMsgState)
        }

        // Each digit button appends its digit through btnDialNumberClicked.
        for (btnDial in dialBtns)
            root.findViewById<Button>(btnDial).setOnClickListener(btnDialNumberClicked)

        dialer_toolbar = root.findViewById<View>(R.id.dialer_toolbar)
        dialpad = root.findViewById<View>(R.id.dialpad)
        btnOpenDialer = root.findViewById(R.id.btnOpenDialer)
        btnOpenDialer.setOnClickListener {
            // Toggles the keypad, keeping the toolbar's visibility in step with it.
            dialpad.visibility = if (dialpad.visibility == View.GONE) View.VISIBLE else View.GONE
            dialer_toolbar.visibility = dialpad.visibility
        }

        txtPhoneNumber = root.findViewById(R.id.txtPhoneNumber)



        // The field is fed only by the on-screen keypad, so the system keyboard is kept from
        // opening on focus; the property exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txtPhoneNumber.showSoftInputOnFocus = false
        }

        root.findViewById<ImageButton>(R.id.btnEscape).setOnClickListener {
            // Backspace: drops the last character and does nothing on an empty field.
            if (txtPhoneNumber.text.isNotEmpty())
                txtPhoneNumber.setText(txtPhoneNumber.text.subSequence(0, txtPhoneNumber.text.length - 1))
        }

        val ccp: CountryCodePicker = root.findViewById(R.id.ccp)
        // Binding the field lets ccp build fullNumber and isValidFullNumber from the selected
        // country code plus the typed digits.
        ccp.registerCarrierNumberEditText(txtPhoneNumber)

        // set preferred country code
        val countryCodePreferences = Settings(requireContext())
        val prefrenceCountryCode = countryCodePreferences.getCountryCode()
        // With no stored code the SIM's country is used; a stored one is a numeric calling-code
        // string.
        if (prefrenceCountryCode.isNullOrEmpty())
            ccp.detectSIMCountry(true)
        else
            ccp.setCountryForPhoneCode(prefrenceCountryCode.toInt())

        ccp.setOnCountryChangeListener {
            // Each country choice is persisted, so it is preselected next time.
            countryCodePreferences.saveCountryCode(ccp.selectedCountryCode)
        }

        progressbar = root.findViewById(R.id.progressBarLogs)
        rcView = root.findViewById(R.id.rcViewCallLogs)
        rcView.layoutManager = LinearLayoutManager(requireContext())

        FirebaseAnalytics.getInstance(myContext!!).logEvent("directOpened", Bundle())

        btnGoDirect.setOnClickListener {
            try {

                if (ccp.isValidFullNumber) {

                    if (editModeSavedMsgPhone) {
                        userPhone = ccp.fullNumber
                        tvSavedMsgState.text = "(${ccp.fullNumber})"
                        val settings = Settings(myContext!!)
                        settings.saveUserPhone(ccp.fullNumber)
                        editModeSavedMsgPhone = false
                    }

                    whatsappDirectIntent(requireContext(), ccp.fullNumber)

                    val settings = Settings(requireContext())
                    val list = settings.getDirectChatLog().toMutableList()
                    // Each entry is stored as "yyyy/MM/dd HH:mm_<fullNumber>", on the 24-hour clock
                    // so that the string order is the time order. Because the log is saved as a
                    // set, a repeat of the same number in the same minute is stored only once.
                    list.add("${SimpleDateFormat("yyyy/MM/dd HH:mm").format(Date())}_${ccp.fullNumber}")
                    settings.saveDirectChatLog(list.toSet())
                    // Reloads the list so the new entry shows at the top.
                    fetchCallLogs()
                    FirebaseAnalytics.getInstance(myContext!!).logEvent("DirectSent", Bundle())

                } else {
                    showMsg(requireContext(), R.string.enterValidPhone)
                    FirebaseAnalytics.getInstance(myContext!!).logEvent("DirectInvalidNumber", Bundle())
                }
            }catch (e: Exception){
                showMsg(requireContext(), R.string.hasWhatsapp)
                FirebaseAnalytics.getInstance(myContext!!).logEvent("DontHaveWhatsapp", Bundle())
            }
        }

        fetchCallLogs()

        return root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no context after detaching; the !! uses elsewhere assume
        // it is attached.
        myContext = null
    }

    //region ### methods
    fun showDialer(){
        dialpad.visibility = View.VISIBLE
        dialer_toolbar.visibility = dialpad.visibility
    }

    fun showHelp() {
        // Points the guide at the keypad button when an own number is saved, otherwise at the
        // saved-message row to prompt saving one.
        if (!userPhone.isNullOrEmpty()) {
            showGuidView(
                myContext!!,
                btnOpenDialer,
                R.string.btnGoDirect,
                R.string.loglist_empty
            )
        } else {
            showGuidView(
                myContext!!,
                layoutSavedMsg,
                R.string.tvSavedMsgSetting,
                R.string.savedMsgHelp
            )
        }
    }

    fun showHelpEnterYourPhone() {
        // Opens the keypad first so the field is visible, then guides to the field and chains a
        // second guide for the send button through the trailing callback.
        showDialer()
        showGuidView(
            myContext!!,
            txtPhoneNumber,
            R.string.savedMsgHelp2,
            R.string.tvSavedMsgSetting
        ) {
            showGuidView(
                myContext!!,
                btnGoDirect,
                R.string.savedMsgHelp3,
                R.string.tvSavedMsgSetting
            )
        }
    }

    /**
     * Order must match the digits: a button's index in this array is the digit it types, so
     * R.id.btn5 sits at index 5 and appends "5".
     */
    var dialBtns = arrayOf(
        R.id.btn0, R.id.btn1, R.id.btn2
        , R.id.btn3, R.id.btn4, R.id.btn5
        , R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9
    )

    private val btnDialNumberClicked = View.OnClickListener { v -> txtPhoneNumber.text.append(dialBtns.indexOf(v.id).toString()) }

    fun fetchCallLogs() {
        // Launched on the main dispatcher because displayLog touches views; only the settings read
        // inside getLogs moves to IO.
        CoroutineScope(Dispatchers.Main).launch { displayLog() }
    }

    suspend fun displayLog() {
        // The spinner stays up while getLogs suspends on its IO read.
        progressbar.visibility = View.VISIBLE
        rcView.adapter = getLogs()
        progressbar.visibility = View.GONE

        // An empty log opens the keypad and shows the guide instead of the list.
        if (logsDataList.isNotEmpty()) {
            tvEmptyMsg.visibility = View.GONE
        } else {
            showDialer()
            showHelp()
        }

    }

    suspend fun getLogs(): CallLogRecyclerViewAdapter? {
        // Only the settings are read on IO. The lists, which the shown adapter holds, and the ads
        // are touched on the main thread alone, just before the new adapter is set.
        // Entries are compared as whole strings in descending order, so the date prefix
        // decides their order. Each entry splits into a Pair of number and date.
        val list = withContext(Dispatchers.IO) { Settings(requireContext()).getDirectChatLog().sortedDescending() }
        mNativeAds.clear()
        logsDataList.clear()
        list.forEach {
            val item = it.split("_")
            logsDataList.add(Pair(item[1],item[0]))
        }

        if (list.isNotEmpty()) {
            // One ad per full ten entries, at least one: 25 entries give 2 ads, while 10 or 5
            // entries give 1.
            number_Of_Ads = list.size / 10

            if (number_Of_Ads <= 0 || list.size <= 10)
                number_Of_Ads = 1

            loadNativeAds()
        }

        return CallLogRecyclerViewAdapter(requireContext(), logsDataList)
    }

    private fun loadNativeAds() {
        val builder = AdLoader.Builder(requireContext(), getString(R.string.native_unit_id))

        // Called once per ad; insertion waits until the loader reports it is no longer loading, so
        // the whole batch is placed together.
        builder.forUnifiedNativeAd { unifiedNativeAd ->
            mNativeAds.add(unifiedNativeAd)
            if (adLoader?.isLoading == false) {
                insertAdsInMenuItems()
            }
        }

        adLoader = builder.withAdListener(object : AdListener() {
            // A failure still inserts whichever ads of the batch did arrive.
            override fun onAdFailedToLoad(errorCode: Int) {
                if (adLoader?.isLoading == false) {
                    insertAdsInMenuItems()
                }
            }
        }).build()

        // Requests number_Of_Ads ads in one batch.
        adLoader?.loadAds(AdRequest.Builder().build(), number_Of_Ads)
    }

    private fun insertAdsInMenuItems() {
        if (mNativeAds.size <= 0) {
            return
        }

        // Spreads ads evenly starting at position 1: with 25 log rows and 2 ads, offset is 25 / 2
        // + 1 = 13, so ads land at 1 and 14, each index counted after the earlier insert.
        val offset = logsDataList.size / mNativeAds.size + 1
        var index = 1
        for (ad in mNativeAds) {
            logsDataList.add(index, ad)
            index += offset
        }
        // The list is changed in place, so the current adapter only needs a refresh.
        rcView.adapter?.notifyDataSetChanged()
    }
    //endregion
}
