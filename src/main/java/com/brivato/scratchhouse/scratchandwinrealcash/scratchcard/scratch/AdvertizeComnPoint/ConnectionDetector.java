/*
 * Keeps no state and does nothing with the context it receives.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint;

import android.content.Context;

/**
 * SplashActivity only constructs it.
 */
public class ConnectionDetector {

    public ConnectionDetector(Context context) {
    }
}
