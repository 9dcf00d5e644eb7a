package com.ixdarex.partsiliconlib.classes

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

fun getMarketName(context: Context): String {
    val ai: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
    // Missing "market" meta-data yields an empty string, never null.
    return ai.metaData["market"]?.toString() ?: ""
}
