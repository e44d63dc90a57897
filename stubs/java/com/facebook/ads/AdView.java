// Stand-in for the Audience Network SDK's banner AdView: an empty view whose loads report no fill unless StandIn.fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                StandIn.report(AdView.this, listener);
            }
        });
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
