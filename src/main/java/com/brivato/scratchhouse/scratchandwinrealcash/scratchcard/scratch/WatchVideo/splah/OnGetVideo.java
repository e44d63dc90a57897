/*
 * Listener that ApiGetVideos calls with the body of a video list response, which can be null.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.splah;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.VideoListModel;

public interface OnGetVideo {
    void onGetVideoList(VideoListModel model);
}
