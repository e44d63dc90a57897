package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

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
                        Object appUrl = dataSnapshot.exists() ? dataSnapshot.child("app_url").getValue() : null;
                        if (appUrl instanceof String) {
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
        return START_NOT_STICKY;
    }

    private void storeOffers(String appUrl, int startId) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(appUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            StringBuilder body = new StringBuilder();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line);
                }
                reader.close();
            } finally {
                connection.disconnect();
            }
            JSONArray offers = new JSONObject(body.toString()).getJSONArray("AllAppData");
            OurAppDatabaseAdapter db = new OurAppDatabaseAdapter(getApplicationContext());
            for (int i = 0; i < offers.length(); i++) {
                JSONObject offer = offers.getJSONObject(i);
                db.insertDownloadMaster(offer.getString("App_PackageName"), offer.getString("Install_Amount"));
            }
            db.close();
        } catch (Exception e) {
            Log.e("FirebaseDownload", "offers not stored", e);
        } finally {
            stopSelf(startId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
