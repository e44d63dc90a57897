package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App behaviour switches; each reads "" while unset (SplashActivity.setDefaultVideo fills them).
 */
public class AppPrefs {
    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return prefs.getString(key, "");
    }

    private void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getActivityType() {
        return get("ActivityType");
    }

    public void setActivityType(String value) {
        set("ActivityType", value);
    }

    public String getAdmobEnable() {
        return get("AdmobEnable");
    }

    public void setAdmobEnable(String value) {
        set("AdmobEnable", value);
    }

    public String getInterstitialConumter() {
        return get("InterstitialConumter");
    }

    public void setInterstitialConumter(String value) {
        set("InterstitialConumter", value);
    }

    public String getAlterNetInter() {
        return get("AlterNetInter");
    }

    public void setAlterNetInter(String value) {
        set("AlterNetInter", value);
    }
}
