/*
 * Reads and writes the app's settings in the private SharedPreferences file whatsappTools. Every
 * Settings instance opens the same file, so values saved through one are seen by all.
 */
package ir.ixdarex.whatsapptools.utility

import android.content.Context
import android.content.SharedPreferences

class Settings(val context: Context) {
    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences("whatsappTools", Context.MODE_PRIVATE)

    fun saveSetting(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // commit writes synchronously, and its success result is ignored.
        editor.commit()
    }

    fun saveSetting(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun saveSetting(key: String, value: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(key, value)
        editor.commit()
    }

    fun saveCountryCode(value: String) = saveSetting("CountryCode", value)
    /**
     * Returns an empty string when no code is saved, so callers drop a leading zero without adding
     * a prefix.
     */
    fun getCountryCode(): String = sharedPreferences.getString("CountryCode", "")!!

    fun saveDirectChatLog(value: Set<String>) = saveSetting("DirectChatLog", value)
    fun getDirectChatLog(): Set<String> =
        sharedPreferences.getStringSet("DirectChatLog", ArrayList<String>().toSet())!!
    fun saveUserPhone(value: String) = saveSetting("UserPhone", value)
    fun getUserPhone() =
        sharedPreferences.getString("UserPhone", "")
}
