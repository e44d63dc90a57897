/*
 * Gson shape of one video entry, read only through getters.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list;

import com.google.gson.annotations.SerializedName;

public class ModelVideo {
    private int id;
    private String name;
    /**
     * Filled from the JSON key view_counter and kept as text, which the list shows as is after
     * "Views: ".
     */
    @SerializedName("view_counter")
    private String viewCounter;
    private String thumb;
    private String video;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getViewCounter() {
        return viewCounter;
    }

    public String getThumb() {
        return thumb;
    }

    public String getVideo() {
        return video;
    }
}
