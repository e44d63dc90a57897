package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the video list call: status and one page of videos.
 */
public class VideoListModel {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<ModelVideo> data;

    public String getStatus() {
        return status;
    }

    public List<ModelVideo> getData() {
        return data;
    }
}
