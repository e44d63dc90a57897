package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the video API; rebuilt when BASE_URL has been changed.
 */
public class ApiClient {
    public static String BASE_URL = "https://videos.example/api/";
    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static Retrofit getClient() {
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            retrofitUrl = BASE_URL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
