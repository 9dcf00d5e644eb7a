/*
 * Wraps the Retrofit WebServices interface so callers can request the sticker pack list
 * asynchronously through a MyCallback.
 */
package com.zaldevex.stickify.webServices

import android.content.Context
import com.ixdarex.partsiliconlib.notification.webservice.MyCallback
import com.zaldevex.stickify.webServices.pojo.Result
import retrofit2.Call

class AppsWebService(val context: Context) {
    private var webServices: WebServices

    init {
        // The `!!` throws if retrofitInstance is null, though the shared getter builds one on
        // first read.
        webServices = RetrofitClientInstance.retrofitInstance!!.create(WebServices::class.java)
    }

    fun getPackList(callback: MyCallback<Result>) {
        val call: Call<Result>? = webServices.getPackList()
        call?.enqueue(callback)
    }
}
