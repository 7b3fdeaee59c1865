package com.dorbefen.locationmanager.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/// SQLite store of the location records LocationModel is built from.
public class LocationDAO extends SQLiteOpenHelper {
    private static final String DATABASE = "locations.db";
    static final String TABLE = "locations";

    public LocationDAO(Context context) {
        super(context, DATABASE, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT NOT NULL, "
                + "timestamp TEXT NOT NULL, json TEXT NOT NULL, locked INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Boolean destroy(LocationModel location) {
        return getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(location.getId())}) > 0;
    }

    public Boolean unlock(LocationModel location) {
        ContentValues values = new ContentValues();
        values.put("locked", 0);
        return getWritableDatabase().update(TABLE, values, "id = ? AND locked = 1",
                new String[]{String.valueOf(location.getId())}) > 0;
    }
}
