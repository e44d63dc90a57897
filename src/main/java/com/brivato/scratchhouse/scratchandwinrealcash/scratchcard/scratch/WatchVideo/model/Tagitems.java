/*
 * Mutable holder with getters and setters for a tag id, its name and a selection flag, which
 * LanguageCategoryAdapter reads to colour each row.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model;

/**
 * One language tag of the video list's language row.
 */
public class Tagitems {
    private int mTagId;
    private String mTagName;
    /**
     * False until setSelected is called.
     */
    private boolean selected;

    public int getmTagId() {
        return mTagId;
    }

    public void setmTagId(int mTagId) {
        this.mTagId = mTagId;
    }

    public String getmTagName() {
        return mTagName;
    }

    public void setmTagName(String mTagName) {
        this.mTagName = mTagName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
