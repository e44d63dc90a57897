// Stand-in for the AdMob SDK's InterstitialAd (old API): no fill unless StandIn.fill; a shown ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        StandIn.post(() -> {
            loaded = StandIn.fill;
            StandIn.report(listener);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdListener shown = listener;
        if (shown != null) {
            shown.onAdOpened();
            StandIn.post(shown::onAdClosed);
        }
    }
}
