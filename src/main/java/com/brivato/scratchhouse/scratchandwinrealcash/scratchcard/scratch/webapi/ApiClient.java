package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.webapi;

import android.os.Handler;
import android.os.Looper;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;
    private static String builtFor;

    public static Retrofit getClient() {
        return getClient(AllAdsKeyPlace.BaseURL);
    }

    /**
     * Gson client on baseUrl, built again when baseUrl differs from the last one asked for
     * (the video API's ApiClient shares it). Callbacks run on the main thread.
     */
    public static Retrofit getClient(String baseUrl) {
        if (retrofit == null || !baseUrl.equals(builtFor)) {
            builtFor = baseUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
