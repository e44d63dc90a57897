/*
 * Background service started to refresh the download master. Each start reads the database node
 * once. A string app_url moves the work to a new thread, while a missing or non-string value, or a
 * cancelled read, stops the service at once.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

/**
 * Reads the offers URL from allkeys/0/app_url, fetches that offer list (AllAppData) and stores
 * each offer's package and Install_Amount in the download master; then stops itself.
 */
public class FirebaseDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        FirebaseDatabase.getInstance().getReference().child("allkeys").child("0")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Object appUrl = dataSnapshot.child("app_url").getValue();
                        if (appUrl instanceof String) {
                            // The fetch runs off the main thread because Firebase delivers
                            // onDataChange there and Android rejects network calls on it.
                            new Thread(() -> storeOffers((String) appUrl, startId)).start();
                        } else {
                            stopSelf(startId);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        stopSelf(startId);
                    }
                });
        // If the process is killed the service is not restarted; the next start repeats the whole
        // refresh.
        return START_NOT_STICKY;
    }

    private void storeOffers(String appUrl, int startId) {
        try (Scanner body = new Scanner(new URL(appUrl).openStream(), "UTF-8")) {
            // The \\A delimiter makes next() return the whole body as one token; an empty body
            // throws and ends in the catch.
            JSONArray offers = new JSONObject(body.useDelimiter("\\A").next()).getJSONArray("AllAppData");
            OurAppDatabaseAdapter db = new OurAppDatabaseAdapter(getApplicationContext());
            for (int i = 0; i < offers.length(); i++) {
                JSONObject offer = offers.getJSONObject(i);
                // Rows are written one by one, so a malformed offer stops the loop but keeps the
                // offers stored before it.
                db.insertDownloadMaster(offer.getString("App_PackageName"), offer.getString("Install_Amount"));
            }
            db.close();
        } catch (Exception ignored) {
            // no offer list: nothing stored
        } finally {
            // Stopping with this startId has no effect if a later start has arrived.
            stopSelf(startId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
