package com.brivato.scratchhouse.scratchandwinrealcash.scratchcard.scratch.Add_Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The download master: for each offered app package, the points its install earns (SimpleRec
 * credits them when that package is installed).
 */
public class OurAppDatabaseAdapter extends SQLiteOpenHelper {
    private static final String DB_NAME = "OurAppDatabase.db";
    private static final String TABLE = "download_master";

    public OurAppDatabaseAdapter(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (package_name TEXT PRIMARY KEY, install_amount TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        getWritableDatabase();
        close();
    }

    /**
     * Stores (or replaces) the points an install of this package earns.
     */
    public void insertDownloadMaster(String packageName, String installAmount) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("install_amount", installAmount);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long getDownloadMasterSize() {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
    }

    /**
     * The stored points for that package, "" when there are none.
     */
    public String getAppIdFromPackageName(String packageName) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT install_amount FROM " + TABLE + " WHERE package_name = ?", new String[]{packageName});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
