/*
 * Loads Audience Network ads using placement ids stored in SharedHelper and puts whatever loads
 * into a caller's container. When a load fails it falls back to an AdMob banner, a house image or
 * hidden views. Banner tries fbBanner and then googleBanner. NativeAdd, NativeBannerAdd120 and
 * ShowDialogNativeAdd all render through showNative, which inflates native_ad_view, fills it with
 * fillAdView and swaps it into the container with showIn. ShowDialogNativeAdd only gets a real ad
 * after NativeAddForDialog has loaded one into the static dialogNativeAd; until then it shows the
 * square house card.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.R;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.SharedHelper;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Banner and native ads with the ids from SharedHelper. Where no native ad loads, the given
 * ImageView shows the house banner, which opens the QUEREKA_URL page.
 */
public class CommonAds {
    /** Preloaded by NativeAddForDialog for the exit/reward dialogs. */
    private static NativeAd dialogNativeAd;

    /**
     * Audience Network banner, AdMob banner when that has none.
     */
    public void Banner(final Activity activity, final ViewGroup container) {
        // The banner is created before loading so the listener can capture it: the error path
        // destroys this view and the success path inserts it.
        final com.facebook.ads.AdView fbBanner = new com.facebook.ads.AdView(activity,
                SharedHelper.getKey(activity, AllAdsKeyPlace.FB_BANNER_PUB_ID), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        // The load is asynchronous, so the container keeps its current content until one of the
        // callbacks below changes it.
        fbBanner.loadAd(fbBanner.buildLoadAdConfig().withAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The failed banner was never added to the container; destroying it before trying
                // AdMob releases it.
                fbBanner.destroy();
                googleBanner(activity, container);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // showIn clears the container first, so calling Banner twice on one container
                // leaves only the latest ad.
                showIn(container, fbBanner);
            }

            // Clicks and impressions need no handling; the listener interface requires these empty
            // bodies.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    /**
     * AdMob fallback. Only onAdLoaded is handled, so if this load also fails the container keeps
     * its previous content and visibility.
     */
    private void googleBanner(Activity activity, final ViewGroup container) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(SharedHelper.getKey(activity, AllAdsKeyPlace.ADMOB_BANNER_PUB_ID));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showIn(container, adView);
            }
        });
        // The listener is attached before loadAd so a quick load result cannot arrive unobserved.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * On failure the big house card is drawn into imageView, so imageView must not be null here;
     * on success showNative hides it.
     */
    public void NativeAdd(final Activity activity, final ViewGroup container, final ImageView imageView) {
        final NativeAd nativeAd = new NativeAd(activity, SharedHelper.getKey(activity, AllAdsKeyPlace.FB_NATIVE_PUB_ID1));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new Listener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Big_Card1 is a SharedHelper key; houseBanner loads its stored value as the
                // image.
                houseBanner(activity, imageView, AllAdsKeyPlace.Big_Card1);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only the advertiser name, body text and call to action are shown; no media or
                // icon is bound.
                showNative(activity, container, imageView, nativeAd.getAdvertiserName(),
                        nativeAd.getAdBodyText(), nativeAd.getAdCallToAction());
            }
        }).build());
    }

    /**
     * A native banner in the container in place of the template; both are hidden when none loads.
     */
    public void NativeBannerAdd120(final Activity activity, final ViewGroup container, final TemplateView template) {
        final NativeBannerAd bannerAd = new NativeBannerAd(activity, SharedHelper.getKey(activity, AllAdsKeyPlace.FB_NATIVE_BANNER_PUB_ID1));
        bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new Listener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure both views are removed from the layout, so no empty space is left;
                // hide ignores null, so template may be null.
                hide(container);
                hide(template);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The template is hidden before the ad is drawn. A null imageView is passed, so
                // showNative's own hide call does nothing.
                hide(template);
                showNative(activity, container, null, bannerAd.getAdvertiserName(),
                        bannerAd.getAdBodyText(), bannerAd.getAdCallToAction());
            }
        }).build());
    }

    /**
     * Preloads the native ad that ShowDialogNativeAdd shows.
     */
    public void NativeAddForDialog(Activity activity) {
        // Each call starts a new load. A failed load leaves the earlier dialogNativeAd in place.
        final NativeAd nativeAd = new NativeAd(activity, SharedHelper.getKey(activity, AllAdsKeyPlace.FB_NATIVE_PUB_ID1));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new Listener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The previously stored ad is destroyed before it is replaced, so at most one
                // preloaded dialog ad is kept.
                if (dialogNativeAd != null) {
                    dialogNativeAd.destroy();
                }
                dialogNativeAd = nativeAd;
            }
        }).build());
    }

    public void ShowDialogNativeAdd(Activity activity, FrameLayout container, ImageView imageView) {
        // The stored ad is not cleared after showing, so repeated calls show the same ad until
        // NativeAddForDialog replaces it.
        if (dialogNativeAd != null && dialogNativeAd.isAdLoaded()) {
            showNative(activity, container, imageView, dialogNativeAd.getAdvertiserName(),
                    dialogNativeAd.getAdBodyText(), dialogNativeAd.getAdCallToAction());
        } else {
            houseBanner(activity, imageView, AllAdsKeyPlace.Square_Card1);
        }
    }

    /**
     * Package-private and static so NativeAdsInterstitialAds can fill its own layout. The view
     * must contain the nativeAdTitle, nativeAdBody and nativeAdCta TextViews.
     */
    static void fillAdView(View adView, String title, String body, String callToAction) {
        ((TextView) adView.findViewById(R.id.nativeAdTitle)).setText(title);
        ((TextView) adView.findViewById(R.id.nativeAdBody)).setText(body);
        ((TextView) adView.findViewById(R.id.nativeAdCta)).setText(callToAction);
    }

    private static void showNative(Activity activity, ViewGroup container, ImageView imageView,
                                   String title, String body, String callToAction) {
        // The container is passed for layout params but not attached (false), because showIn adds
        // the view after clearing the container.
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_ad_view, container, false);
        fillAdView(adView, title, body, callToAction);
        showIn(container, adView);
        // The fallback image is hidden only after the ad view is in place.
        hide(imageView);
    }

    /**
     * Removing all children first keeps at most one ad per container. Visibility is restored in
     * case an earlier failure hid the container.
     */
    private static void showIn(ViewGroup container, View ad) {
        container.removeAllViews();
        container.addView(ad);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Accepts null so callers without a fallback view can pass none.
     */
    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    private static void houseBanner(final Activity activity, ImageView imageView, String imageKey) {
        // Ad callbacks may arrive after the screen has closed, and Glide refuses to start a load
        // for a destroyed activity, so the method stops here.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        Glide.with(activity).load(SharedHelper.getKey(activity, imageKey)).into(imageView);
        // The URL is read when the image is clicked, not when it is bound, so a later update of
        // QUEREKA_URL takes effect without rebinding.
        imageView.setOnClickListener(v -> AllAdsKeyPlace.intentQuereka(activity,
                SharedHelper.getKey(activity, AllAdsKeyPlace.QUEREKA_URL)));
    }

    /** Native ad callbacks this class does not use. */
    private abstract static class Listener implements NativeAdListener {
        /**
         * Subclasses override only onError and onAdLoaded; these defaults ignore the remaining
         * callbacks.
         */
        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
