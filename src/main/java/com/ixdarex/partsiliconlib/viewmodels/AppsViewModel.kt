/*
 * Fetches an app list from a web service and exposes it as LiveData for observers. Each getApps
 * call builds its own web-service object and passes a callback that posts the response body, so
 * observers of appsList get the newest list.
 */
package com.ixdarex.partsiliconlib.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixdarex.partsiliconlib.notification.webservice.MyCallback
import com.ixdarex.partsiliconlib.pojo.AppsObj
import com.ixdarex.partsiliconlib.pojo.InviteRes
import ir.ixdarex.ordermember.webservices.AppsWebService
import retrofit2.Call
import retrofit2.Response

class AppsViewModel : ViewModel() {

    private val _appsList = MutableLiveData<AppsObj>()
    val appsList = _appsList
    private val _invited = MutableLiveData<InviteRes>()
    val invited = _invited
    fun getApps(context: Context, hostApp: String, imei: String, userHostId: String) {
        val appsWebService = AppsWebService(context)
        appsWebService.getAppList(hostApp, imei, userHostId, object : MyCallback<AppsObj?>(context) {
            override fun onResponse(call: Call<AppsObj?>, response: Response<AppsObj?>) {
                // An unsuccessful response leaves appsList unchanged, and a failed call goes to
                // MyCallback's own handling because it is not overridden here.
                if (response.isSuccessful) {
                    _appsList.setValue(response.body());
                }
            }
        })
    }


}
