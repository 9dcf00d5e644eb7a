/*
 * Lazily builds one shared Retrofit client for the sticker API, using Gson to convert JSON and an
 * OkHttp client with 40 s read and 42 s connect timeouts. The first read of retrofitInstance
 * creates it, and later reads return the same object.
 */
package com.zaldevex.stickify.webServices

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClientInstance {

    private var retrofit: Retrofit? = null

    /**
     * Relative paths in WebServices resolve against this base, which Retrofit requires to end with
     * a slash.
     */
    private val BASE_URL = "http://lib.example/StickerApp/Api/User/"

    val retrofitInstance : Retrofit?
        get() {
            if (retrofit == null) {

                val okHttpClient = OkHttpClient.Builder()
                    .readTimeout(40, TimeUnit.SECONDS)
                    .connectTimeout(42, TimeUnit.SECONDS)
                    .build()
                retrofit = Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create()) //Here we are using the GsonConverterFactory to directly convert json data to object
                    .client(okHttpClient)
                    .build()
            }
            return retrofit
        }

}
