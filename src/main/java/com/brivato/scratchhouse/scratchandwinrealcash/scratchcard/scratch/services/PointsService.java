package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils.PrefMethods;

/**
 * Started by the scratch screens once a reward is taken back: stores the wallet balance handed
 * over in "points" as "point". Without one, the balance stays as it is.
 */
public class PointsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String points = intent == null ? null : intent.getStringExtra("points");
        if (points != null) {
            PrefMethods.editor("point", points);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
