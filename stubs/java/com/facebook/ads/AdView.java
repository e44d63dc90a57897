// Stand-in for the Audience Network SDK's banner AdView: an empty view whose loads report no fill unless StandIn.fill.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        StandIn.post(() -> StandIn.report(this, listener));
    }

    public void destroy() {
        listener = null;
    }
}
