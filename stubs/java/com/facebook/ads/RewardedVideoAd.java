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
            final RewardedVideoAdListener shown = (RewardedVideoAdListener) listener;
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    shown.onRewardedVideoCompleted();
                    shown.onRewardedVideoClosed();
                }
            });
        }
        return true;
    }
}
