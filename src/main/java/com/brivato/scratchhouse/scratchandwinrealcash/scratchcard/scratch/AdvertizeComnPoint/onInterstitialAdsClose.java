package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint;

/**
 * Called when an interstitial closes, or at once when none was shown.
 */
public interface onInterstitialAdsClose {
    void onAdsClose();
}
