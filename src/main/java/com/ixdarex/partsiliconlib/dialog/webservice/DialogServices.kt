/*
 * Declares the Retrofit POST to getDialogs, which sends a DialogReq as JSON with the Parse
 * application id header and expects a DialogRes.
 */
package com.ixdarex.partsiliconlib.dialog.webservice

import com.ixdarex.partsiliconlib.dialog.pojo.DialogReq
import com.ixdarex.partsiliconlib.dialog.pojo.DialogRes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface DialogServices {
    @Headers("Content-Type:application/json")
    @POST("getDialogs")
    fun getDialogs(@Header("X-Parse-Application-Id") appID:String,@Body req: DialogReq): Call<DialogRes>
}
