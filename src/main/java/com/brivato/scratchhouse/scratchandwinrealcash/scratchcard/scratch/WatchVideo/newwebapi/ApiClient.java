/*
 * Returns the video API's Retrofit by passing BASE_URL to the shared webapi ApiClient, which
 * rebuilds whenever the URL differs from its last one.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi;

import retrofit2.Retrofit;

/**
 * Retrofit client of the video API on BASE_URL.
 */
public class ApiClient {
    public static String BASE_URL = "https://videos.example/api/";

    public static Retrofit getClient() {
        return com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.webapi.ApiClient.getClient(BASE_URL);
    }
}
