/*
 * Retrofit declaration of the pack-list endpoint: a bodiless JSON POST to Pack/List whose reply
 * Gson turns into Result.
 */
package com.zaldevex.stickify.webServices

import com.zaldevex.stickify.webServices.pojo.Result
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

interface WebServices {

    @Headers("Content-Type:application/json")
    @POST("Pack/List")
    fun getPackList(): Call<Result>
}
