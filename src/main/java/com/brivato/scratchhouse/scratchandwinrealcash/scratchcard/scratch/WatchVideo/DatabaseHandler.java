/*
 * Stores two sets of video ids in videos.db, one table each, with video_id as the primary key so
 * an id appears once per table. Add_To_Fav_Video and addToFav write through insert. checkIsFav and
 * deleteFav take the table and column names from the caller, so callers pass Favorite_Video or
 * fav_video together with video_id.
 */
package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;

/**
 * Ids of the favourite videos (Favorite_Video) and of the downloaded ones (fav_video), as video_id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public DatabaseHandler(Context context) {
        // Schema version 1. onUpgrade is empty, so raising the version without adding code there
        // keeps the old tables unchanged.
        super(context, "videos.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Favorite_Video (video_id TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE fav_video (video_id TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Whether table holds a row whose column equals id.
     */
    public boolean checkIsFav(String id, String table, String column) {
        // try-with-resources closes the cursor on return; the id is bound as a selection argument.
        try (Cursor cursor = getReadableDatabase().query(table, null, column + " = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void deleteFav(String id, String table, String column) {
        // Deleting an id that is not present changes nothing.
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }

    public void Add_To_Fav_Video(ModelVideo video) {
        insert("Favorite_Video", video);
    }

    public void addToFav(ModelVideo video) {
        insert("fav_video", video);
    }

    private void insert(String table, ModelVideo video) {
        ContentValues values = new ContentValues();
        // The id is stored as text, so lookups must use the same string form, e.g. id 42 is stored
        // and matched as "42".
        values.put("video_id", String.valueOf(video.getId()));
        // CONFLICT_REPLACE makes a repeated add leave a single row instead of failing on the
        // primary key.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
