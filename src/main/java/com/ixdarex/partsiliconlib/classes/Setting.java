package com.ixdarex.partsiliconlib.classes;

import android.content.Context;
import android.provider.Settings;

/**
 * getIMEI returns the Secure setting "android_id", read through the context's content resolver,
 * not a telephony identifier.
 */
public class Setting {
    public String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

}
