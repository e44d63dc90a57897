package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.util.Log;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.category_model.CategoryModel;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi.ApiClient;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps one shared instance for the whole app. Each request is sent with the listener and language
 * of the setListener call that started it, and answers that listener.
 */
public class ApiGetCategoryVideos {

    static ApiGetCategoryVideos instance;
    private String strlang;

    public static ApiGetCategoryVideos getInstance() {
        if (instance == null) {
            instance = new ApiGetCategoryVideos();
        }
        return instance;
    }

    public OnGetCategories callback;

    /**
     * Stores the listener and language, then sends the request at once.
     */
    public void setListener(OnGetCategories callback, String strlang) {
        this.callback = callback;
        this.strlang = strlang;
        start();
    }

    public void start() {
        // This request's listener, so a later setListener does not take this request's answer.
        final OnGetCategories callback = this.callback;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<CategoryModel> call = apiInterface.getVideoCategories("YOUR_API_KEY", "com.way2status.allstatus", "general", strlang);
        call.enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                try {
                    // body() is passed on even when null; exceptions thrown inside the listener
                    // are caught and logged here.
                    callback.onGetCategories(response.body());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("Exceptions", String.valueOf(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                t.printStackTrace();
                Log.d("Exceptions", String.valueOf(t.getMessage()));
                // Told with no categories, so the caller stops waiting.
                callback.onGetCategories(null);
            }
        });
    }
}
