package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.webapi;

import android.os.Handler;
import android.os.Looper;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.AdvertizeComnPoint.AllAdsKeyPlace;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;
    private static String builtFor;

    /**
     * Built again whenever AllAdsKeyPlace.BaseURL has changed since the last call. Callbacks run
     * on the main thread.
     */
    public static Retrofit getClient() {
        if (retrofit == null || !AllAdsKeyPlace.BaseURL.equals(builtFor)) {
            builtFor = AllAdsKeyPlace.BaseURL;
            retrofit = new Retrofit.Builder()
                    .baseUrl(builtFor)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
