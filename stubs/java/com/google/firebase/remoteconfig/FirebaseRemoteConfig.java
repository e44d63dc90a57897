// Stand-in for Firebase Remote Config: fetches the values the backend stand-in serves at firebase.url + "/remoteconfig.json".
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.DatabaseReference;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    /** The SDK's default minimum fetch interval: 12 hours. */
    private static final long DEFAULT_CACHE_EXPIRATION_SECONDS = 12 * 60 * 60;
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> fetched;
    private volatile long fetchedAt;
    private volatile Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** A fetch within cacheExpirationSeconds of the last good one is served from it. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        if (fetched != null && System.currentTimeMillis() - fetchedAt < cacheExpirationSeconds * 1000) {
            source.setResult(null);
            return source.getTask();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(DatabaseReference.get(System.getProperty("firebase.url") + "/remoteconfig.json"));
                    Map<String, String> values = new HashMap<>();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        values.put(key, json.optString(key));
                    }
                    fetched = values;
                    fetchedAt = System.currentTimeMillis();
                    source.setResult(null);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    /** True when fetched values were made active, false when there were none new. */
    public Task<Boolean> activate() {
        Map<String, String> values = fetched;
        boolean changed = values != null && values != active;
        if (changed) {
            active = values;
        }
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch(DEFAULT_CACHE_EXPIRATION_SECONDS).onSuccessTask(new SuccessContinuation<Void, Boolean>() {
            @Override
            public Task<Boolean> then(Void unused) {
                return activate();
            }
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
