// Stand-in test hook for the AdMob SDK stand-ins: loads report no fill unless a test sets fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    public static boolean fill;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void report(AdListener listener) {
        if (listener == null) {
            return;
        }
        if (fill) {
            listener.onAdLoaded();
        } else {
            listener.onAdFailedToLoad(3); // the SDK's ERROR_CODE_NO_FILL
        }
    }
}
