// Stand-in for the StartApp SDK's StartAppAd: no fill unless StandIn.fill; a shown ad is hidden at once.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode {
        AUTOMATIC
    }

    private boolean ready;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void disableAutoInterstitial() {
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        ready = false;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                ready = StandIn.fill;
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onReceiveAd(StartAppAd.this);
                } else {
                    listener.onFailedToReceiveAd(StartAppAd.this);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (!ready) {
            if (listener != null) {
                listener.adNotDisplayed(this);
            }
            return false;
        }
        ready = false;
        if (listener != null) {
            listener.adDisplayed(this);
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.adHidden(StartAppAd.this);
                }
            });
        }
        return true;
    }
}
