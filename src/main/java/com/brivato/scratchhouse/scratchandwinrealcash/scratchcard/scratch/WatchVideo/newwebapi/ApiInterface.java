/*
 * Retrofit endpoints of the video API. Both are relative to the base URL and send key, package,
 * type and lang as query parameters.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.newwebapi;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.category_model.CategoryModel;
import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.VideoListModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("categories")
    Call<CategoryModel> getVideoCategories(@Query("key") String key, @Query("package") String packageName,
                                           @Query("type") String type, @Query("lang") String lang);

    /**
     * The page number selects the page. Retrofit leaves out any query parameter whose value is
     * null, such as a null search.
     */
    @GET("videos")
    Call<VideoListModel> getVideoList(@Query("key") String key, @Query("package") String packageName,
                                      @Query("category_id") int categoryId, @Query("type") String type,
                                      @Query("search") String search, @Query("page") int page,
                                      @Query("lang") String lang);
}
