package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.utils.Constant;

/**
 * Applies the pending wallet change the scratch screens left in Constant "user_points" (minus the
 * rewards not unlocked) to the "point" balance, never below 0, and clears it.
 */
public class PointsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int points = Integer.parseInt(PrefMethods.getPoints()) + Integer.parseInt(Constant.getString(this, "user_points"));
        PrefMethods.editor("point", String.valueOf(Math.max(0, points)));
        Constant.setString(this, "user_points", "0");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
