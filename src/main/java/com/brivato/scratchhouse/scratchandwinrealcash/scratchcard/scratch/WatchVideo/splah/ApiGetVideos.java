package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.splah;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.VideoListModel;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi.ApiClient;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared instance: the listener belongs to whichever caller last called setListener.
 */
public class ApiGetVideos {

    static ApiGetVideos instance;
    public OnGetVideo callback;

    public static ApiGetVideos getInstance() {
        if (instance == null) {
            instance = new ApiGetVideos();
        }
        return instance;
    }

    /**
     * Stores the listener, then asks at once for one page of videos of the category.
     */
    public void setListener(OnGetVideo callback, int categoryId, String type, String search, int page, String lang) {
        this.callback = callback;
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<VideoListModel> call = apiInterface.getVideoList("YOUR_API_KEY", "com.way2status.allstatus", categoryId, type, search, page, lang);
        call.enqueue(new Callback<VideoListModel>() {
            @Override
            public void onResponse(Call<VideoListModel> call, Response<VideoListModel> response) {
                try {
                    ApiGetVideos.this.callback.onGetVideoList(response.body());
                } catch (Exception ignored) {
                    // as ApiGetCategoryVideos: a failing listener does not stop the app
                }
            }

            @Override
            public void onFailure(Call<VideoListModel> call, Throwable t) {
            }
        });
    }
}
