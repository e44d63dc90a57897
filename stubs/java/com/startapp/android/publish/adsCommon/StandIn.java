// Stand-in test hook for the StartApp SDK stand-ins: loads report no fill unless a test sets fill.
package com.startapp.android.publish.adsCommon;

import android.os.Handler;
import android.os.Looper;

public final class StandIn {
    public static boolean fill;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
