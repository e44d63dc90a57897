// Stand-in for the Audience Network SDK: the load and loaded state its full-screen and native ads share.
package com.facebook.ads;

abstract class BaseAd implements Ad {
    AdListener listener;
    boolean loaded;

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loaded = false;
        StandIn.post(() -> {
            loaded = StandIn.fill && listener != null;
            StandIn.report(this, listener);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }
}
