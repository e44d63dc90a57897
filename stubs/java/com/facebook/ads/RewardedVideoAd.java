// Stand-in for the Audience Network SDK's RewardedVideoAd: no fill unless StandIn.fill; a shown video completes and closes.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends BaseAd {
    public RewardedVideoAd(Context context, String placementId) {
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        if (listener instanceof RewardedVideoAdListener) {
            RewardedVideoAdListener shown = (RewardedVideoAdListener) listener;
            StandIn.post(() -> {
                shown.onRewardedVideoCompleted();
                shown.onRewardedVideoClosed();
            });
        }
        return true;
    }
}
