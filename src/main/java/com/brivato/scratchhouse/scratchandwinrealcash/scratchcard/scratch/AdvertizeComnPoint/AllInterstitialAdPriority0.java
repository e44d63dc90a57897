/*
 * Coordinates full-screen interstitial ads through static state shared by every caller.
 * LoadInterstitialAd starts two independent requests: a main chain that tries Facebook, then AdMob
 * on error, then a native interstitial dialog, then StartApp, and a separate StartApp ad used on
 * back presses. Each chain has a pair of flags: the Loaded flag marks a request started and not
 * yet consumed by a show, and the Request flag marks a load still in flight. The navigation
 * helpers show an ad only when no load is in flight and run the navigation in the close callback.
 * After an ad closes, unless FinishTag is "Fail", LoadInterstitialAd requests the next ad and the
 * stored listener adsListener1 fires, so LoadInterstitialAd must run once before any show.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.AppPrefs;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class AllInterstitialAdPriority0 {

    /**
     * Last context passed to a load or show method; every ad object and dialog is built on it, so
     * it follows the most recent caller.
     */
    public static Context mContext;
    /**
     * Tag from the latest load or show; the value "Fail" suppresses both the reload and the
     * callback after an ad closes, and any other value is passed back into LoadInterstitialAd.
     */
    public static String FinishTag = "";

    static AppPrefs appPrefs;
    public static InterstitialAd ANInterstitialAd;
    private static com.google.android.gms.ads.InterstitialAd Google_Interstitial;
    private static StartAppAd AMstartAppAd;
    private static StartAppAd startAppAdBackPressed;
    /**
     * Single slot for the callback of the latest show; close handlers read it later, so a newer
     * show replaces an earlier caller's callback.
     */
    public static onInterstitialAdsClose adsListener1;
    /**
     * Holding dialog shown for 3000 ms before an ad; ShowInterstitialAd also checks it to ignore a
     * second show while one is waiting.
     */
    static Dialog showAds;
    /**
     * True from a back-press request until that StartApp ad is received or fails; while true,
     * BackPressWithAlternate finishes the activity with no ad.
     */
    public static boolean BackPressedRequestFlag = false;
    /**
     * True while the main chain is loading; set false by a Facebook load, a native load or error,
     * and a StartApp receive or failure. While true, ChangeActivityWithAds navigates at once and
     * ShowAdsOnCreate does nothing.
     */
    public static boolean FBCreateRequestFlag = false;
    /**
     * True from a back-press request until ShowStartAppWithAlternate consumes it; while true,
     * LoadInterstitialAd starts no further back-press request.
     */
    private static boolean BackPressedLoadedFlag = false;
    /**
     * Blocks new main-chain requests until a show attempt or the AdMob fallback clears it.
     */
    public static boolean FBCreateLoadedFlag = false;

    /**
     * The context must be an Activity because of the cast below, or a ClassCastException is
     * thrown. Each chain starts only when its Loaded flag is false, so repeated calls do not stack
     * requests; FinishTag takes the tag if either chain starts.
     */
    public static void LoadInterstitialAd(Context context, String tag) {
        mContext = context;
        appPrefs = new AppPrefs(mContext);
        FacebookSdk.sdkInitialize(context);
        AppEventsLogger.activateApp(((Activity)context).getApplication());
        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);

        /*
              Facebook Ads Requesting Code
         */
        if (!FBCreateLoadedFlag) {
            Log.e("FBADS", "FB Req");
            FinishTag = tag;
            // Both flags are set before the asynchronous request, so a second call made before it
            // completes sees the request as pending.
            FBCreateLoadedFlag = true;
            FBCreateRequestFlag = true;
            loadFBInterstitialAd();
        }

        /*
              StartApp Ads Requesting Code
         */
        if (!BackPressedLoadedFlag) {
            Log.e("FBADS", "St Back Req");
            FinishTag = tag;
            BackPressedLoadedFlag = true;
            BackPressedRequestFlag = true;
            StartAppLoadBackPressedAds();
        }
    }

    /*
        @Facebook Ads
    */

    private static void loadFBInterstitialAd() {
        // A new ad object replaces the previous one on each request; its placement id is read
        // through SharedHelper under the stored key name.
        ANInterstitialAd = new InterstitialAd(mContext,
                SharedHelper.getKey(mContext, AllAdsKeyPlace.FB_INTRESTITIAL_AD_PUB_ID1));
        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                //  Interstitial dismissed callback
                Log.e("FBADS", "Interstitial ad dismissed.");
                // For example, with tag "true" the next ad is requested and the callback
                // navigates; with tag "Fail" neither happens and the caller's callback never runs.
                if (!FinishTag.equals("Fail")) {
                    // FBCreateLoadedFlag was cleared at show, so this reload starts a fresh
                    // Facebook request and sets FBCreateRequestFlag before the callback runs.
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBADS", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The chain moves on to AdMob; FBCreateRequestFlag stays true at this step.
                Google_Interstitial();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBADS", "Interstitial ad is loaded and ready to be displayed!");
                // Clearing this lets ChangeActivityWithAds and ShowAdsOnCreate try a show instead
                // of skipping it.
                FBCreateRequestFlag = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        ANInterstitialAd.loadAd(
                ANInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /*
         @Google Admob Ad Source
    */
    private static void Google_Interstitial() {
        // Second step of the main chain, with its unit id read through SharedHelper.
        Google_Interstitial = new com.google.android.gms.ads.InterstitialAd(mContext);
        Google_Interstitial.setAdUnitId(SharedHelper.getKey(mContext, AllAdsKeyPlace.ADMOB_INTRESTITIAL_AD_PUB_ID1));

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            Google_Interstitial.loadAd(adRequest);
            Google_Interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d("FBADS", "Google Interstitial ad is loaded and ready to be displayed!");
                    // Once loaded, the AdMob ad is shown on its own after the 3000 ms holding
                    // dialog, without waiting for a ShowInterstitialAd call.
                    if (Google_Interstitial.isLoaded()) {
                        try {
                            init(mContext);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        showAds.dismiss();
                                        Google_Interstitial.show();
                                        // Clearing the flag lets the next LoadInterstitialAd start
                                        // a new main-chain request.
                                        FBCreateLoadedFlag = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Ad Failed
                    LoadNativeInterstitialAd();
                    Log.e("FBADS", "Google Interstitial ad failed to load: " + errorCode);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
         @StartApp Ad Source
    */

    public static void AMStartAppLoadAds() {
        // Last step of the main chain; received or not, the in-flight flag is cleared, and
        // ShowInterstitialAd later checks isReady on this ad.
        AMstartAppAd = new StartAppAd(mContext);
        AMstartAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                FBCreateRequestFlag = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                FBCreateRequestFlag = false;
            }
        });
    }

    private static void AMStartAppShowAds() {
        // Hidden and not-displayed end the same way, so the caller continues even when the ad
        // cannot be shown.
        AMstartAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();
                }
            }
        });
    }

    /*
         @Our Theme Ad Source
    */
    private static void OurThemeAd(Context mContext) {
        // Final fallback with no ad: the stored callback runs at once.
        adsListener1.onAdsClose();
    }

    /**
     * With no started request left unconsumed, it calls adsListener at once, with no ad. Every
     * branch clears FBCreateLoadedFlag, so one request serves at most one show.
     */
    public static void ShowInterstitialAd(Context context, String tag, final onInterstitialAdsClose adsListener) {
        mContext = context;
        if (FBCreateLoadedFlag) {
            try {
                // A show already waiting behind the "Showing Ads" dialog serves this request too.
                if (showAds != null && showAds.isShowing()) {
                    return;
                }
                // Stored before any branch because the close handlers read adsListener1 later,
                // after this method has returned.
                adsListener1 = adsListener;
                // Branches are tried in order: loaded Facebook ad, native flag equal to 1, ready
                // StartApp ad, then no ad.
                if (ANInterstitialAd.isAdLoaded()) {
                    try {
                        init(mContext);
                        // For 3000 ms the holding dialog shows; FinishTag takes the new tag only
                        // when the runnable runs, just before the ad.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                try {
                                    showAds.dismiss();
                                    FinishTag = tag;
                                    // Show the ad
                                    ANInterstitialAd.show();
                                    FBCreateLoadedFlag = false;
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (AllAdsKeyPlace.NativeAddLoaded == 1) {
                    FinishTag = tag;
                    FBCreateLoadedFlag = false;
                    ShowNativeInterstitialAd();

                } else if (AMstartAppAd.isReady()) {
                    FBCreateLoadedFlag = false;
                    FinishTag = tag;
                    //Show Ads
                    AMStartAppShowAds();

                } else {
                    FBCreateLoadedFlag = false;
                    FinishTag = tag;
                    //OurTheme Ad Show
                    OurThemeAd(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No main-chain request is pending, so the caller goes on without an ad.
            adsListener.onAdsClose();
        }

    }

    /**
     * The dialog ignores outside touches but the back key can still cancel it; the delayed
     * runnable dismisses it and shows the ad either way.
     */
    private static void init(Context mContext) {
        showAds = new Dialog(mContext, R.style.Transparent);
        showAds.setContentView(R.layout.showads);
        showAds.setCanceledOnTouchOutside(false);
        showAds.setCancelable(true);
        TextView Title = showAds.findViewById(R.id.title);
        Title.setText("Showing Ads");
        showAds.show();
    }

    /**
     * Example: with no load in flight and a Facebook ad loaded, a call with "TRUE" waits 3000 ms,
     * shows the ad, and on dismiss starts destination and finishes the activity.
     */
    public static void ChangeActivityWithAds(final Activity activity, final Class destination, final String finishActivity) {
        if (!FBCreateRequestFlag) {
            ShowInterstitialAd(activity, finishActivity, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    activity.startActivity(new Intent(activity, destination));
                    // Only the exact spellings "true", "True" and "TRUE" finish the activity;
                    // "tRue" or "yes" leaves it open.
                    if (finishActivity.equals("true") || finishActivity.equals("True") || finishActivity.equals("TRUE")) {
                        activity.finish();
                    }
                }
            });
        } else {
            // A main-chain load is in flight, so navigation happens now with no ad.
            activity.startActivity(new Intent(activity, destination));
            if (finishActivity.equals("true") || finishActivity.equals("True") || finishActivity.equals("TRUE")) {
                activity.finish();
            }
        }
    }

    /**
     * Uses the same three-spelling finish rule and touches no ad state.
     */
    public static void ChangeActivityWithoutAds(final Activity activity, final Class destination, final String finishActivity) {
        activity.startActivity(new Intent(activity, destination));
        if (finishActivity.equals("true") || finishActivity.equals("True") || finishActivity.equals("TRUE")) {
            activity.finish();
        }
    }

    /**
     * Every path clears BackPressedLoadedFlag, so the next LoadInterstitialAd can request a new
     * back-press ad; a non-ready ad calls the callback at once.
     */
    private static void ShowStartAppWithAlternate(Context context, String tag, final onInterstitialAdsClose adsListener) {
        mContext = context;
        if (BackPressedLoadedFlag) {
            try {
                adsListener1 = adsListener;

                if (startAppAdBackPressed.isReady()) {
                    FinishTag = tag;
                    BackPressedLoadedFlag = false;
                    //Show Ads
                    StartAppBackPressedShowAds();

                } else {
                    FinishTag = tag;
                    BackPressedLoadedFlag = false;
                    adsListener1.onAdsClose();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No back-press request is pending, so the callback runs with no ad.
            adsListener1 = adsListener;
            FinishTag = tag;
            BackPressedLoadedFlag = false;
            adsListener1.onAdsClose();
        }
    }

    /**
     * The tag "false" is stored, so after the ad closes LoadInterstitialAd reruns with "false"
     * before the activity finishes.
     */
    public static void BackPressWithAlternate(final Activity activity) {
        if (!BackPressedRequestFlag) {
            ShowStartAppWithAlternate(activity,
                "false", new onInterstitialAdsClose() {
                    @Override
                    public void onAdsClose() {
                        activity.finish();
                    }
                });
        } else {
            activity.finish();
        }
    }

    /**
     * The callback is empty, so this only tries a show; nothing happens while a main-chain load is
     * in flight.
     */
    public static void ShowAdsOnCreate(Context context) {
        if (!FBCreateRequestFlag) {
            ShowInterstitialAd(context,
                "false",
                new onInterstitialAdsClose() {
                    @Override
                    public void onAdsClose() {
                    }
                });
        }
    }

    /*
        @BackPress with Alternate StartApp Ads
     */
    //Back Press Ad Load
    private static void StartAppLoadBackPressedAds() {
        // Received or not, the in-flight flag is cleared, while BackPressedLoadedFlag stays true
        // until a show attempt consumes it.
        startAppAdBackPressed = new StartAppAd(mContext);
        startAppAdBackPressed.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                BackPressedRequestFlag = false;
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                BackPressedRequestFlag = false;
            }
        });
    }

    private static void StartAppBackPressedShowAds() {
        // On close, LoadInterstitialAd requests a new back-press ad and also a main-chain ad if
        // FBCreateLoadedFlag is false, then the callback runs.
        startAppAdBackPressed.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();
                }
            }

            @Override
            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {
            }

            @Override
            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener1.onAdsClose();
                }
            }
        });
    }

    /*
        @Native Interstitial Ad Request
    */
    public static void LoadNativeInterstitialAd() {
        try {
            // This dialog is neither shown nor kept: a load clears the in-flight flag, and an
            // error passes the chain to StartApp.
            NativeAdsInterstitialAds nativeDialog = new NativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            nativeDialog.setCanceledOnTouchOutside(false);
            nativeDialog.setAnimationEnable(true);
            nativeDialog.setOnAdsListener(new NativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {
                    AMStartAppLoadAds();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void ShowNativeInterstitialAd() {
        try {
            // A new dialog is built for display; a load or an error both clear the in-flight flag.
            final NativeAdsInterstitialAds nativeDialog = new NativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            nativeDialog.setCanceledOnTouchOutside(false);
            nativeDialog.setAnimationEnable(true);
            nativeDialog.setOnAdsListener(new NativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {
                    FBCreateRequestFlag = false;
                }
            });
            nativeDialog.setOnCloseListener(new NativeAdsInterstitialAds.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    nativeDialog.dismiss();
                    // Resetting the flag to 0 keeps ShowInterstitialAd from taking the native
                    // branch again until a new native ad is marked loaded.
                    AllAdsKeyPlace.NativeAddLoaded = 0;
                    if (NativeAdsInterstitialAds.nativeAd.isAdLoaded()) {
                        NativeAdsInterstitialAds.nativeAd.destroy();
                    }
                    if (!FinishTag.equals("Fail")) {
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener1.onAdsClose();
                    }
                }
            });
            nativeDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Only ACTION_UP is handled, so one back press runs the close steps once
                    // rather than on both key down and key up.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                        nativeDialog.dismiss();
                        AllAdsKeyPlace.NativeAddLoaded = 0;
                        if (NativeAdsInterstitialAds.nativeAd.isAdLoaded()) {
                            NativeAdsInterstitialAds.nativeAd.destroy();
                        }
                        if (!FinishTag.equals("Fail")) {
                            LoadInterstitialAd(mContext, FinishTag);
                            adsListener1.onAdsClose();
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the dialog's own key
                    // handling still runs.
                    return false;
                }
            });
            nativeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
