// Stand-in for the Audience Network SDK's NativeAd: no fill unless StandIn.fill, and no ad content (texts are null).
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
