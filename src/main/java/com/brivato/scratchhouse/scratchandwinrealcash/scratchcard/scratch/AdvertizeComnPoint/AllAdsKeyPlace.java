/*
 * Sends interstitial ad loading, showing and screen changes to one of two ad classes, checking on
 * every call whether the stored alternate-interstitial preference is exactly "Yes". The alternate
 * path uses a fresh AllInterstitialAd_Alternate instance for showing and navigation, while the
 * other path calls static methods on AllInterstitialAdPriority0. It also holds shared static
 * strings for ad-unit keys, remote links and images, two static counters, StartApp setup and a
 * Chrome Custom Tab opener.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AllAdsKeyPlace {

    /*
    This is class calling all ads file according to value
    * */

    public static String
            //FB ADs
            FB_BANNER_PUB_ID = "fb_banner",
            FB_INTRESTITIAL_AD_PUB_ID1 = "fb_inter1",
            FB_INTRESTITIAL_AD_PUB_ID2 = "fb_inter2",
            FB_REWARDS_ID = "fb_reword",
            FB_NATIVE_PUB_ID1 = "fb_native",
            FB_NATIVE_BANNER_PUB_ID1 = "fb_native_banner",
            FB_MEDIUM_RACTANGLE = "fb_mediumrectangle",

    //Admob ADs
    ADMOB_BANNER_PUB_ID = "admob_banner",
            ADMOB_NATIVE_PUB_ID1 = "admob_native",
            ADMOB_INTRESTITIAL_AD_PUB_ID1 = "admob_inter1",
            ADMOB_INTRESTITIAL_AD_PUB_ID2 = "admob_inter2",
            ADMOB_AppID = "admob_appid",
            ADMOB_REWARDS_ID = "admob_reward_id",

    //App open AD
    APPOPEN_ID = "admob_openads",

            //HOST URl and all another credentials
            TestDeviceFB = "",
            BaseURL="https://backend.example/api/";



    /**
     * Static, so these counters last as long as the app process. Only NativeAddLoaded1 is changed
     * in this class, by ShowInterstitialAdsOnCreate1.
     */
    public static int NativeAddLoaded=0,NativeAddLoaded1=0;
    /**
     * Opens urlOfPage in a Custom Tab whose toolbar uses colorPrimary.
     */
    public static void intentQuereka(Activity activity, String urlOfPage) {
        CustomTabsIntent.Builder builder1 =new CustomTabsIntent.Builder();
        int colorRed = ContextCompat.getColor(activity, R.color.colorPrimary);
        builder1.setToolbarColor(colorRed);
        CustomTabsIntent customTabsIntent=builder1.build();
        // Setting the package ties the tab to Chrome, so the page never opens in another browser's
        // custom tab.
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(activity, Uri.parse(urlOfPage));
    }


    //StartApp ADs
    public static String StartAppAds="YOUR_STARTAPP_APP_ID";
    /**
     * Reads StartAppAds when called, so any change to that field must be made before this runs.
     */
    public static void StartAppSDKInit(Context context){
        // initialize the StartApp SDK
            StartAppSDK.init(context,StartAppAds, true);
        // Start-App on create ads off

        StartAppAd.disableSplash();

        // Start-App on back button interstitial ads off
        StartAppAd.disableAutoInterstitial();

    }


    public static void LoadInterstitialAds(Context context){
        AppPrefs prefs=new AppPrefs(context);
        // The match is exact and case-sensitive, so "yes", an empty string or any other value
        // takes the Priority0 path.
        if(prefs.getAlterNetInter().equals("Yes")){
            // Both loaders get the same "Fail" argument, so only the preference decides which one
            // runs.
            AllInterstitialAd_Alternate.LoadInterstitialAd(context,"Fail");
        }else{
            AllInterstitialAdPriority0.LoadInterstitialAd(context,"Fail");
        }
    }
    public static void ShowInterstitialAdsOnCreate(Context context){
        AppPrefs prefs=new AppPrefs(context);
        if(prefs.getAlterNetInter().equals("Yes")){
            // A new instance is made for each call, so nothing is kept on it between calls.
            AllInterstitialAd_Alternate alternate=new AllInterstitialAd_Alternate();
            alternate.ShowAdsOnCreate(context);
        }else{
            AllInterstitialAdPriority0.ShowAdsOnCreate(context);
        }
    }

    public static void ShowInterstitialAdsOnCreate1(Context context){
        AppPrefs prefs=new AppPrefs(context);
        // The counter goes up before the test, so the first call counts as 1.
        NativeAddLoaded1++;
        // With a counter setting of "3", ads show on calls 3, 6 and 9. A setting of "0" throws
        // ArithmeticException and a non-number throws NumberFormatException, and neither is caught
        // here.
        if ((NativeAddLoaded1 % Integer.parseInt(prefs.getInterstitialConumter()) == 0)) { // Show ads after counter

            if(prefs.getAlterNetInter().equals("Yes")){
                AllInterstitialAd_Alternate alternate=new AllInterstitialAd_Alternate();
                alternate.ShowAdsOnCreate(context);
            }else{
                AllInterstitialAdPriority0.ShowAdsOnCreate(context);
            }


        }
    }
    public static int AdsCounter=0;
    /**
     * Shows an interstitial as part of moving to activity class c. continueStrr is passed on
     * unchanged to whichever ad class is chosen.
     */
    public static void ShowInterstitialAds(
            Activity activity,Class c,String continueStrr){

        AppPrefs prefs=new AppPrefs(activity);

            if (prefs.getAlterNetInter().equals("Yes")) {
                AllInterstitialAd_Alternate alternate=new AllInterstitialAd_Alternate();
                alternate.ChangeActivityWithAds(activity,c,continueStrr);
            } else {
                AllInterstitialAdPriority0.ChangeActivityWithAds(activity,c,continueStrr);
            }



    }
    /**
     * Uses the same preference switch as ShowInterstitialAds but calls the navigation methods that
     * show no ad.
     */
    public  static void ChangeActivity(
            Activity activity,Class c,String continueStrr){

        AppPrefs prefs=new AppPrefs(activity);
        if(prefs.getAlterNetInter().equals("Yes")){
            AllInterstitialAd_Alternate allInterstitialAd_alternate=new AllInterstitialAd_Alternate();
            allInterstitialAd_alternate.ChangeActivityWithoutAds(activity,c,continueStrr);
        }else{
            AllInterstitialAdPriority0.ChangeActivityWithoutAds(activity,c,continueStrr);
        }


    }
    /**
     * The chosen ad class handles the whole back press, including any ad, so the caller does
     * nothing more.
     */
    public static void BackPressWithAlternate(Activity activity){
        AppPrefs prefs=new AppPrefs(activity);


        if(prefs.getAlterNetInter().equals("Yes")){
            AllInterstitialAd_Alternate allInterstitialAd_alternate=new AllInterstitialAd_Alternate();
            allInterstitialAd_alternate.BackPressWithAlternate(activity);
        }else{
            AllInterstitialAdPriority0.BackPressWithAlternate(activity);
        }

    }


    /**
     * rate_url ends with "id=" and needs a package name added to it to make a full store link.
     */
    public static String QUEREKA_URL = "quereka",
            PRIVACY_POLICY = "privacypolicy",
            rate_url = "https://play.google.com/store/apps/details?id=",
    ATMEGAMES_URL = "ATMEGAMES_URL",
            SEEKWIN_URL = "SEEKWIN_URL",
            ATMEGAMES_IMG = "ATMEGAMES_IMG",
            SEEKWIN_IMG = "SEEKWIN_IMG",
            Image1 = "image1",
            Banner_Card1 = "banner_card1",
            Banner_Card2 = "banner_card2",
            Banner_Card3 = "banner_card3",
            Square_Card1 = "square_card1",
            Big_Card1 = "big_card1";
}
