/*
 * Typed getters and setters for four string switches; each pair reads and writes one SharedHelper
 * key through the context given at construction.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.content.Context;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;

/**
 * App behaviour switches, kept through SharedHelper; each reads "" while unset
 * (SplashActivity.setDefaultPrefs fills them).
 */
public class AppPrefs {
    /**
     * Used for every read and write; an activity passed here is held for as long as this object
     * lives.
     */
    private final Context context;

    public AppPrefs(Context context) {
        this.context = context;
    }

    public String getActivityType() {
        return SharedHelper.getKey(context, "ActivityType");
    }

    public void setActivityType(String value) {
        SharedHelper.putKey(context, "ActivityType", value);
    }

    public String getAdmobEnable() {
        return SharedHelper.getKey(context, "AdmobEnable");
    }

    public void setAdmobEnable(String value) {
        SharedHelper.putKey(context, "AdmobEnable", value);
    }

    /**
     * The key keeps this spelling; a getter and a setter only meet if both use the same string.
     */
    public String getInterstitialConumter() {
        return SharedHelper.getKey(context, "InterstitialConumter");
    }

    public void setInterstitialConumter(String value) {
        SharedHelper.putKey(context, "InterstitialConumter", value);
    }

    public String getAlterNetInter() {
        return SharedHelper.getKey(context, "AlterNetInter");
    }

    public void setAlterNetInter(String value) {
        SharedHelper.putKey(context, "AlterNetInter", value);
    }
}
