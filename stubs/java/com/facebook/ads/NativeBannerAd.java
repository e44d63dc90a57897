// Stand-in for the Audience Network SDK's NativeBannerAd: here a NativeAd (the same load and the same empty texts).
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAd {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
