package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.category_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the categories call: status and the list of categories.
 */
public class CategoryModel {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<Category> data;

    public String getStatus() {
        return status;
    }

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("image")
        private String image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
