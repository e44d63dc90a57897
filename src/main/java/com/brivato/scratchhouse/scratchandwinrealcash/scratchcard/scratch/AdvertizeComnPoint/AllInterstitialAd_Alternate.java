/*
 * Interstitial handling kept in static fields shared by every screen: one AdMob ad, one Audience
 * Network ad, a loading flag, the latest context and the listener for the ad now on screen. A load
 * fills at most one of the two ads. show displays whichever is ready and parks the listener until
 * a close callback; each close clears both ads, preloads the next one and then runs the listener.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint;

import android.app.Activity;
import android.content.Context;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * The "AlterNetInter = Yes" interstitials: AdMob first, Audience Network when AdMob has none
 * (with the second ad ids). Same contract as AllInterstitialAdPriority0: the navigation or finish
 * always happens, after the ad closes, or at once when no ad is ready.
 */
public class AllInterstitialAd_Alternate {
    private static Context mContext;
    private static com.google.android.gms.ads.InterstitialAd googleInterstitial;
    private static InterstitialAd fbInterstitial;
    private static boolean loading = false;
    private static onInterstitialAdsClose closeListener;

    /**
     * Starts a request unless one is in flight or an ad is still waiting to be shown. The tag is
     * kept for the shared call shape; closing always reports to the show's listener.
     */
    public static void LoadInterstitialAd(Context context, String tag) {
        mContext = context;
        // loading stays true from the AdMob request until an ad arrives or the Audience Network
        // fallback fails, so calls in between start nothing.
        if (loading || isGoogleReady() || isFbReady()) {
            return;
        }
        loading = true;
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        googleInterstitial.setAdUnitId(SharedHelper.getKey(context, AllAdsKeyPlace.ADMOB_INTRESTITIAL_AD_PUB_ID2));
        googleInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loading = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The failed AdMob object is dropped so isGoogleReady stays false while the
                // fallback loads.
                googleInterstitial = null;
                loadFbInterstitial();
            }

            @Override
            public void onAdClosed() {
                adClosed();
            }
        });
        googleInterstitial.loadAd(new AdRequest.Builder().build());
    }

    private static void loadFbInterstitial() {
        // Uses the context from the latest load or show call.
        fbInterstitial = new InterstitialAd(mContext, SharedHelper.getKey(mContext, AllAdsKeyPlace.FB_INTRESTITIAL_AD_PUB_ID2));
        fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                adClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                fbInterstitial = null;
                // Clearing the flag lets the next LoadInterstitialAd call start a fresh AdMob
                // request.
                loading = false;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                loading = false;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    private static boolean isGoogleReady() {
        return googleInterstitial != null && googleInterstitial.isLoaded();
    }

    private static boolean isFbReady() {
        return fbInterstitial != null && fbInterstitial.isAdLoaded();
    }

    private static void adClosed() {
        googleInterstitial = null;
        fbInterstitial = null;
        // The listener is taken and cleared before anything else runs, so one close reports once
        // and a later show cannot fire an old listener.
        onInterstitialAdsClose listener = closeListener;
        closeListener = null;
        // Both ads and, after a completed load, the flag are clear here, so this starts a new
        // request before the listener navigates away.
        LoadInterstitialAd(mContext, "");
        if (listener != null) {
            listener.onAdsClose();
        }
    }

    /**
     * Shows the ready ad and reports when it closes; with none ready, reports at once.
     */
    private static void show(Context context, onInterstitialAdsClose listener) {
        mContext = context;
        if (isGoogleReady()) {
            // The listener is kept only when an ad is actually shown; the close callbacks deliver
            // it.
            closeListener = listener;
            googleInterstitial.show();
        } else if (isFbReady()) {
            closeListener = listener;
            fbInterstitial.show();
        } else {
            listener.onAdsClose();
        }
    }

    public void ShowAdsOnCreate(Context context) {
        // An empty listener: nothing follows the ad on creation.
        show(context, () -> {
        });
    }

    public void ChangeActivityWithAds(final Activity activity, final Class destination, final String finishActivity) {
        show(activity, () -> ChangeActivityWithoutAds(activity, destination, finishActivity));
    }

    public void ChangeActivityWithoutAds(Activity activity, Class destination, String finishActivity) {
        // Plain navigation goes through the shared AllInterstitialAdPriority0 helper.
        AllInterstitialAdPriority0.ChangeActivityWithoutAds(activity, destination, finishActivity);
    }

    public void BackPressWithAlternate(final Activity activity) {
        show(activity, activity::finish);
    }
}
