/*
 * Retrofit definition of the main API: getAppData requests app_data with the package in
 * app_package and parses a SplashResponse.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.webapi;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.ModelClass.SplashResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {

    @GET("app_data")
    Call<SplashResponse> getAppData(@Query("app_package") String app_package);
}
