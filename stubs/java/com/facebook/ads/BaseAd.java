// Stand-in for the Audience Network SDK: the load and loaded state its full-screen and native ads share.
package com.facebook.ads;

abstract class BaseAd implements Ad {
    AdListener listener;
    boolean loaded;

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        loaded = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                loaded = StandIn.fill && listener != null;
                StandIn.report(BaseAd.this, listener);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        loaded = false;
        listener = null;
    }
}
