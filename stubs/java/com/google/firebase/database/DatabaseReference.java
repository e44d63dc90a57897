// Stand-in for Firebase Realtime Database's DatabaseReference: a path read once over HTTP, delivered on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String url = System.getProperty("firebase.url") + "/db/" + path + ".json";
                DataSnapshot snapshot = new DataSnapshot(new JSONTokener(get(url)).nextValue());
                main.post(() -> listener.onDataChange(snapshot));
            } catch (Exception e) {
                main.post(() -> listener.onCancelled(new DatabaseError()));
            }
        }).start();
    }

    /** The body of a GET; throws on an error status or an empty body (the remote-config stand-in reads with it too). */
    public static String get(String url) throws IOException {
        try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }
}
