/*
 * Wraps the Retrofit service so callers pass plain fields and a callback. Each method packs its
 * arguments into a request body and enqueues the call asynchronously, so results arrive only
 * through the callback.
 */
package ir.ixdarex.ordermember.webservices

import android.content.Context
import com.ixdarex.partsiliconlib.notification.webservice.MyCallback
import com.ixdarex.partsiliconlib.pojo.AppsObj
import com.ixdarex.partsiliconlib.pojo.InviteRes

class AppsWebService(val context: Context) {
    /**
     * The !! makes construction throw if the shared Retrofit instance is null.
     */
    private var webServices: WebServices = RetrofitClientInstance.getRetrofitInstance()?.create(
        WebServices::class.java
    )!!

    fun getAppList(hostApp: String, imei: String, userHostId: String, callback: MyCallback<AppsObj?>) {
        val r = req(hostApp,imei,userHostId)

        webServices.getAppList(r)?.enqueue(callback)
    }

    fun Invitation(code: String, imei: String, userId: String, callback: MyCallback<InviteRes>) {
        val r = Invite(code,imei,userId)
        webServices.Invitation(r)?.enqueue(callback)
    }
}
