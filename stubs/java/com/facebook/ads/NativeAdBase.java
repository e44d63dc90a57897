// Stand-in for the Audience Network SDK's NativeAdBase: no fill unless StandIn.fill, and no ad content (texts are null).
package com.facebook.ads;

public abstract class NativeAdBase extends BaseAd {
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }
}
