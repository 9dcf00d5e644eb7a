/*
 * Retrofit interface that declares two JSON POST endpoints, List and Invitation, relative to the
 * client's base URL; AppsWebService enqueues each Call they return.
 */
package ir.ixdarex.ordermember.webservices

import com.ixdarex.partsiliconlib.pojo.AppsObj
import com.ixdarex.partsiliconlib.pojo.InviteRes
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface WebServices {
    @Headers("Content-Type:application/json")
    @POST("List")
    fun getAppList(@Body request: req): Call<AppsObj>
    @Headers("Content-Type:application/json")
    @POST("Invitation")
    fun Invitation(@Body invite: Invite): Call<InviteRes>
}
