package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.WatchVideo.model.video_list.ModelVideo;

/**
 * Favourite videos (Favorite_Video) and downloaded videos (fav_video), each keyed by video_id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "videos.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITE = "Favorite_Video";
    private static final String TABLE_DOWNLOADED = "fav_video";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, TABLE_FAVORITE);
        createTable(db, TABLE_DOWNLOADED);
    }

    private void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE " + table + " (video_id TEXT PRIMARY KEY, name TEXT, view_counter TEXT, thumb TEXT, video TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOADED);
        onCreate(db);
    }

    /**
     * Whether table holds a row whose column equals id.
     */
    public boolean checkIsFav(String id, String table, String column) {
        try (Cursor cursor = getReadableDatabase().query(table, null, column + " = ?", new String[]{id}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public void deleteFav(String id, String table, String column) {
        getWritableDatabase().delete(table, column + " = ?", new String[]{id});
    }

    public void Add_To_Fav_Video(ModelVideo video) {
        insert(TABLE_FAVORITE, video);
    }

    public void addToFav(ModelVideo video) {
        insert(TABLE_DOWNLOADED, video);
    }

    private void insert(String table, ModelVideo video) {
        ContentValues values = new ContentValues();
        values.put("video_id", String.valueOf(video.getId()));
        values.put("name", video.getName());
        values.put("view_counter", video.getViewCounter());
        values.put("thumb", video.getThumb());
        values.put("video", video.getVideo());
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
