/*
 * Shows the saved messages for one contact named in the launching intent, read from the app
 * database on an IO thread and shown in a RecyclerView. onCreate reads the intent extras and
 * starts a coroutine that resets the contact. It may then load an interstitial ad, and finally
 * calls getContactChats, whose ShowAll fills the shared chats list before it builds the adapter.
 * The isNotif flag from the intent decides whether leaving this screen also opens MainActivity.
 */
package com.zaldevex.whatsapptools

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.zaldevex.whatsapptools.Entity.Chat
import com.zaldevex.whatsapptools.ui.message.MessageRecyclerViewAdapter

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatActivity : AppCompatActivity() {
    /**
     * Set from the "isNotif" extra; when true, onBackPressed also starts MainActivity.
     */
    private var isNotif=false
    private lateinit var mInterstitialAd: InterstitialAd

    /**
     * Assigned only inside display on the IO dispatcher, so reading it before display returns
     * throws UninitializedPropertyAccessException.
     */
    lateinit var chats:List<Chat>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        setSupportActionBar(findViewById(R.id.chattoolbar))


        FirebaseAnalytics.getInstance(this).logEvent("ChatActivityOpened",Bundle())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        findViewById<RecyclerView>(R.id.chatlist).layoutManager= LinearLayoutManager(this)

        // A missing "contactId" extra gives 0, and that 0 is then passed to both ResetContact and
        // getContactChats.
        val contactId =intent.getLongExtra("contactId",0)
        // The reset and the later chat load run as separate coroutines, so this code does not fix
        // which database call finishes first.
        CoroutineScope(Dispatchers.Main).launch {
            ResetContact(contactId)
        }
        val name=intent.getStringExtra("contactName")
        val isDelete=intent.getBooleanExtra("isDelete",false)
        isNotif = intent.getBooleanExtra("isNotif",false)
        setTitle(name)


        val date = java.util.Calendar.getInstance().timeInMillis
        val lastAd = MyApp.lastAd


        // An ad is tried only when more than two minutes have passed since MyApp.lastAd; for
        // example, a lastAd 100000 ms ago is under 120000, so no ad loads.
        if(date-lastAd> TimeUnit.MINUTES.toMillis(2)){
            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.adUnitId = resources.getString(R.string.full_page)
            mInterstitialAd.loadAd(AdRequest.Builder().build())
            // Loading is asynchronous, so right after loadAd this check is usually false and the
            // ad is shown from onAdLoaded instead.
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.")
            }

            mInterstitialAd.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    mInterstitialAd.show()
                }

                override fun onAdOpened() {
                    // lastAd moves only when an ad actually opens, so a failed load leaves the
                    // window unchanged and the next opening tries again.
                    MyApp.lastAd = java.util.Calendar.getInstance().timeInMillis
                }
            }
        }

        getContactChats(contactId,isDelete)

    }



    /**
     * The DAO's Int result is returned, but the call in onCreate ignores it.
     */
    suspend fun ResetContact(id:Long?):Int{
        return withContext(Dispatchers.IO) {
            val db = (applicationContext as MyApp).db

            val contactDao = db.contactDao()
            return@withContext contactDao.ResetContact(id)
        }
    }
    fun getContactChats(contactId:Long,isDelete:Boolean){
        CoroutineScope(Dispatchers.Main).launch {
            ShowAll(contactId,isDelete)
        }
    }

    suspend fun ShowAll(contactId:Long,isDelete:Boolean)
    {
        // display must finish first because it assigns the lateinit chats; reading chats earlier
        // would throw.
        display(contactId,isDelete)
        // post defers the scroll until the list has laid out the new adapter, then moves to the
        // last message (to the top of an empty list, since -1 is no position to scroll to).
        val fillchat:MessageRecyclerViewAdapter=MessageRecyclerViewAdapter(this,chats)
        findViewById<RecyclerView>(R.id.chatlist).adapter= fillchat
        findViewById<RecyclerView>(R.id.chatlist).post { findViewById<RecyclerView>(R.id.chatlist).smoothScrollToPosition(maxOf(fillchat.itemCount -1, 0)) }
    }
    /**
     * withContext runs the query off the main thread; ShowAll resumes on Main only after chats is
     * assigned.
     */
    suspend fun display(contactId:Long,isDelete:Boolean) {
        return withContext(Dispatchers.IO) {
            val db = (applicationContext as MyApp).db

            val chatDao = db.chatDao()
            chats = chatDao.getContactChats(contactId,isDelete)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, and then, for a screen opened with isNotif, MainActivity
        // is started.
        if(isNotif) {
            val i = Intent(this, MainActivity::class.java)
            startActivity(i)
        }
    }

}
