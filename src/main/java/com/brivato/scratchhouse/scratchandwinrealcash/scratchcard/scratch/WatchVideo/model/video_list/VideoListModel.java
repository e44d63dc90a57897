package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list;

import java.util.List;

/**
 * Answer of the video list call: one page of videos.
 */
public class VideoListModel {
    private List<ModelVideo> data;

    public List<ModelVideo> getData() {
        return data;
    }
}
