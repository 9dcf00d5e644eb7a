package com.ixdarex.partsiliconlib.classes

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

fun getMarketName(context: Context): String {
    val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    // Missing "market" meta-data, or an app with no meta-data at all, yields an empty string, never null.
    return ai.metaData?.get("market")?.toString() ?: ""
}
