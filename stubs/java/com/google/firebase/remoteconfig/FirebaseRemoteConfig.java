// Stand-in for Firebase Remote Config: fetches the values the backend stand-in serves at firebase.url + "/remoteconfig.json".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseReference;

import org.json.JSONObject;

public class FirebaseRemoteConfig {
    /** The SDK's default minimum fetch interval: 12 hours. */
    private static final long DEFAULT_CACHE_EXPIRATION_SECONDS = 12 * 60 * 60;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile JSONObject fetched;
    private volatile long fetchedAt;
    private volatile JSONObject active = new JSONObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** A fetch within cacheExpirationSeconds of the last good one is served from it. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (fetched != null && System.currentTimeMillis() - fetchedAt < cacheExpirationSeconds * 1000) {
            source.setResult(null);
            return source.getTask();
        }
        new Thread(() -> {
            try {
                fetched = new JSONObject(DatabaseReference.get(System.getProperty("firebase.url") + "/remoteconfig.json"));
                fetchedAt = System.currentTimeMillis();
                source.setResult(null);
            } catch (Exception e) {
                source.setException(e);
            }
        }).start();
        return source.getTask();
    }

    /** True when the fetched values were new and are now active. */
    public Task<Boolean> fetchAndActivate() {
        return fetch(DEFAULT_CACHE_EXPIRATION_SECONDS).onSuccessTask(unused -> {
            boolean changed = fetched != active;
            active = fetched;
            return Tasks.forResult(changed);
        });
    }

    public String getString(String key) {
        return active.optString(key);
    }
}
