/*
 * Opens a WhatsApp chat link for a phone number, either launching it directly or pinning it as a
 * home-screen shortcut, and checks for installed packages. getWhatsappDirectIntent builds the link
 * and hands it to startActivity or createShortcut. When an attempt throws, it retries with a
 * different target package. createShortcut shows a message when pinning is unsupported. The
 * country code comes from Settings, so it should be saved before numbers with a leading zero are
 * passed in.
 */
package ir.ixdarex.whatsapptools.utility

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.zaldevex.whatsapptools.R

/**
 * Tries the com.whatsapp package first, then com.whatsapp.w4b, then no package so that any app
 * that handles the link may open it; an exception from the third attempt is not caught.
 */
fun getWhatsappDirectIntent(mode: Int/*1 sendIntent, otherwise shortcut*/, context: Context, phone: String) {

    try {
        var phonenumber = phone
        // One leading zero is replaced by the stored country code: with code 44, 0123 becomes
        // 44123; with no code saved, the zero is simply dropped.
        if (phonenumber.startsWith("0")) {
            phonenumber = "${Settings(context).getCountryCode()}${phonenumber.removePrefix("0")}"
        }
        val uri = Uri.parse("https://api.whatsapp.com/send?phone=$phonenumber")
        val i = Intent(Intent.ACTION_VIEW, uri)
        i.setPackage("com.whatsapp")
        when (mode) {
            1 -> context.startActivity(i)
            else -> {
                // The shortcut label is the raw phone as passed, not the normalized number.
                createShortcut(context, phone, i)
            }
        }
    } catch (e: Exception) {
        try {
            var phonenumber = phone
            if (phonenumber.startsWith("0")) {
                phonenumber = "${Settings(context).getCountryCode()}${phonenumber.removePrefix("0")}"
            }
            val uri = Uri.parse("https://api.whatsapp.com/send?phone=$phonenumber")
            val i = Intent(Intent.ACTION_VIEW, uri)
            i.setPackage("com.whatsapp.w4b")
            when (mode) {
                1 -> context.startActivity(i)
                else -> {
                    createShortcut(context, phone, i)
                }
            }
        } catch (e: Exception) {
            var phonenumber = phone
            if (phonenumber.startsWith("0")) {
                phonenumber = "${Settings(context).getCountryCode()}${phonenumber.removePrefix("0")}"
            }
            val uri = Uri.parse("https://api.whatsapp.com/send?phone=$phonenumber")
            val i = Intent(Intent.ACTION_VIEW, uri)
            when (mode) {
                1 -> context.startActivity(i)
                else -> {
                    createShortcut(context, phone, i)
                }
            }
        }
    }


}

fun whatsappDirectIntent(context: Context, phone: String) {
    getWhatsappDirectIntent(1, context, phone)
}

fun createShortcut(context: Context, label: String, intent: Intent) {
    if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
        // Using the current time in milliseconds as the id gives each request a new shortcut
        // rather than replacing an earlier one.
        val pinShortcutInfo = ShortcutInfoCompat.Builder(context, System.currentTimeMillis().toString())
            .setIntent(intent)
            .setShortLabel(label)
            .setIcon(IconCompat.createWithBitmap(BitmapFactory.decodeResource(context.resources, R.drawable.ic_shortcut)))
            .build()

        ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, null)
    } else
        showMsg(context, R.string.shortcutNotSupported)
}

/**
 * Scans every installed application linearly and returns true on the first exact package-name
 * match.
 */
fun isPackageExisted(context: Context, targetPackage: String): Boolean {
    val pm: PackageManager = context.packageManager
    val packages: List<ApplicationInfo> = pm.getInstalledApplications(0)
    for (packageInfo in packages) {
        if (packageInfo.packageName == targetPackage) return true
    }
    return false
}
