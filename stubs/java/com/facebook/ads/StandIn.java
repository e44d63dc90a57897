// Stand-in test hook for the Audience Network SDK stand-ins: loads report no fill unless a test sets fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    public static boolean fill;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void report(Ad ad, AdListener listener) {
        if (listener == null) {
            return;
        }
        if (fill) {
            listener.onAdLoaded(ad);
        } else {
            listener.onError(ad, new AdError("No Fill"));
        }
    }
}
