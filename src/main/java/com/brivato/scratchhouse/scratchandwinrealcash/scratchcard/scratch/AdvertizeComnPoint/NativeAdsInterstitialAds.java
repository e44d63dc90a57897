/*
 * Wraps one Audience Network native ad in a themed Dialog. The constructor either reuses the
 * static nativeAd when it has already loaded or starts a new load whose result goes through
 * report. setOnAdsListener replays a result that arrived earlier, so the listener may be set
 * before or after the load ends. onCreate runs when the dialog is first shown and fills
 * native_interstitial_dialog from whatever nativeAd holds at that moment.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * An Audience Network native ad shown as a full-screen interstitial. Built, it loads the shared
 * nativeAd (or reuses the one already loaded) and reports the outcome to its OnAdsListener;
 * shown, it displays that ad with a close control.
 */
public class NativeAdsInterstitialAds extends Dialog {

    public interface OnAdsListener {
        void onAddLoadedListener();

        void onAddErrorListener();
    }

    public interface OnCloseListener {
        void onAdsCloseClick();
    }

    /**
     * Public and static, so it is shared by every instance and outlives any dialog; a new instance
     * replaces it only when it is not already loaded.
     */
    public static NativeAd nativeAd;
    private OnAdsListener adsListener;
    private OnCloseListener closeListener;
    /**
     * Read in onCreate, so setAnimationEnable only takes effect if called before the dialog is
     * first shown.
     */
    private boolean animationEnable;
    /** Outcome that arrived before a listener was set: 0 none, 1 loaded, 2 error. */
    private int pendingResult = 0;

    public NativeAdsInterstitialAds(Context context, int theme) {
        super(context, theme);
        // Reusing the ad records a loaded result without a new request; the listener receives it
        // once set.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            pendingResult = 1;
            return;
        }
        // Assigning the static field means any earlier instance created afterwards would read this
        // new ad in its onCreate.
        nativeAd = new NativeAd(context, SharedHelper.getKey(context, AllAdsKeyPlace.FB_NATIVE_PUB_ID1));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                report(2);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Sets the shared flag to 1 on success; nothing in this class resets it.
                AllAdsKeyPlace.NativeAddLoaded = 1;
                report(1);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * A result of 1 means loaded and any other value means error. With no listener yet, the result
     * is stored for setOnAdsListener to deliver.
     */
    private void report(int result) {
        if (adsListener == null) {
            pendingResult = result;
        } else if (result == 1) {
            adsListener.onAddLoadedListener();
        } else {
            adsListener.onAddErrorListener();
        }
    }

    public void setAnimationEnable(boolean animationEnable) {
        this.animationEnable = animationEnable;
    }

    public void setOnAdsListener(OnAdsListener listener) {
        adsListener = listener;
        if (pendingResult != 0) {
            int result = pendingResult;
            // The stored result is cleared before delivery so each result reaches a listener only
            // once.
            pendingResult = 0;
            report(result);
        }
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (animationEnable) {
            // Window animations are set before the content view, and only when enabled.
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        setContentView(R.layout.native_interstitial_dialog);
        CommonAds.fillAdView(findViewById(R.id.nativeAdView), nativeAd.getAdvertiserName(),
                nativeAd.getAdBodyText(), nativeAd.getAdCallToAction());
        // The close control only forwards to closeListener and does not dismiss the dialog itself,
        // so closeListener must be set before the dialog can be closed.
        findViewById(R.id.nativeAdClose).setOnClickListener(v -> closeListener.onAdsCloseClick());
    }
}
