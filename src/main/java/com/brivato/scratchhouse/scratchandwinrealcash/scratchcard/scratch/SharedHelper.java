package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Server config keys (ad ids, banner images, page URLs) stored by SplashActivity.
 */
public class SharedHelper {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
    }

    public static void putKey(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Empty string while the key is unset.
     */
    public static String getKey(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
