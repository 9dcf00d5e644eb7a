package com.zaldevex.stickify.webServices

import android.content.Context
import com.ixdarex.partsiliconlib.notification.webservice.MyCallback
import com.zaldevex.stickify.webServices.pojo.Result
import retrofit2.Call

class AppsWebService(val context: Context) {
    private var webServices: WebServices

    init {
        val retrofitClientInstance = RetrofitClientInstance.retrofitInstance
        webServices = retrofitClientInstance!!.create(WebServices::class.java)
    }

    fun getPackList(callback: MyCallback<Result>) {
        var getTraverse: Call<Result>? = webServices.getPackList()
        getTraverse?.enqueue(callback)
    }
}
