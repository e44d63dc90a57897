// Stand-in for the Audience Network SDK's InterstitialAd: no fill unless StandIn.fill; a shown ad closes at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends BaseAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener instanceof InterstitialAdListener) {
            InterstitialAdListener shown = (InterstitialAdListener) listener;
            shown.onInterstitialDisplayed(this);
            StandIn.post(() -> shown.onInterstitialDismissed(this));
        }
        return true;
    }
}
