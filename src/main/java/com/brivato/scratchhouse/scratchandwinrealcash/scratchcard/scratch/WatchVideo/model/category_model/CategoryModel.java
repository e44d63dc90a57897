/*
 * Gson shape of the categories response: a data array whose categories carry an id, a name and an
 * image, read only through getters.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.category_model;

import java.util.List;

/**
 * Answer of the categories call: the list of categories.
 */
public class CategoryModel {
    /**
     * Gson leaves this null when the response has no data key.
     */
    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        private int id;
        private String name;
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
