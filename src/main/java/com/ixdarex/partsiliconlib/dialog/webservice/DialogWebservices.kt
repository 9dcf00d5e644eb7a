/*
 * Builds a DialogReq from the app's package, market, version code, last seen dialog id, device id
 * and locale language. It then posts the request asynchronously through DialogServices.
 */
package com.ixdarex.partsiliconlib.dialog.webservice

import android.content.Context
import com.ixdarex.partsiliconlib.classes.Setting
import com.ixdarex.partsiliconlib.classes.getMarketName
import com.ixdarex.partsiliconlib.dialog.pojo.DialogReq
import com.ixdarex.partsiliconlib.dialog.pojo.DialogRes
import com.ixdarex.partsiliconlib.notification.webservice.MyCallback
import com.ixdarex.partsiliconlib.utils.GetVersionCode
import com.ixdarex.partsiliconlib.utils.SharedPreferencesUtility
import java.util.Locale

class DialogWebservices(val context: Context) {

   fun getDialogs(callback: MyCallback<DialogRes>){
        val service = RetrofitClientInstance.getRetrofitInstance().create(DialogServices::class.java)
        val req=DialogReq()
        req.`package`=context.packageName
        req.market= getMarketName(context)
        req.version=GetVersionCode(context) .toInt()
        // Sends the id that DialogActivity stored for the last dialog it showed.
        req.lastSeenId= SharedPreferencesUtility(context).dialogId
        req.deviceId= Setting().getIMEI(context)
        req.language=Locale.getDefault().getLanguage()
        val call = service.getDialogs("YOUR_PARSE_APP_ID",req)
        // enqueue returns at once; the result or failure arrives later through callback.
        call.enqueue(callback)
    }

}
