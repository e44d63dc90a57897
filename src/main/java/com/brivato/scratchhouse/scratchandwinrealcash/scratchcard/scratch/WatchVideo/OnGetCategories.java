/*
 * Callback interface that hands a caller the CategoryModel parsed from the categories call.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.category_model.CategoryModel;

public interface OnGetCategories {
    void onGetCategories(CategoryModel model);
}
