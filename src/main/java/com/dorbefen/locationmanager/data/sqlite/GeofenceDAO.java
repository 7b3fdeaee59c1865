package com.dorbefen.locationmanager.data.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;

import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.logger.TSLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/// SQLite store of the geofences.
public class GeofenceDAO extends SQLiteOpenHelper {
    private static final String DATABASE = "geofences.db";
    private static final String TABLE = "geofences";
    private static final String[] COLUMNS = {"identifier", "latitude", "longitude", "radius",
            "notifyOnEntry", "notifyOnExit", "notifyOnDwell"};

    private static GeofenceDAO sInstance;

    private final List<String> errors = new ArrayList<>();

    public static synchronized GeofenceDAO getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.context != app) {
            sInstance = new GeofenceDAO(app);
        }
        return sInstance;
    }

    private final Context context;

    private GeofenceDAO(Context context) {
        super(context, DATABASE, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (identifier TEXT PRIMARY KEY NOT NULL, latitude REAL NOT NULL, "
                + "longitude REAL NOT NULL, radius REAL NOT NULL, notifyOnEntry INTEGER NOT NULL, "
                + "notifyOnExit INTEGER NOT NULL, notifyOnDwell INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized int count() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /// Geofences whose centre lies within radius metres of the point, nearest first, at most limit.
    public synchronized List<TSGeofence> allWithinRadius(double radius, final double latitude, final double longitude, int limit) {
        List<TSGeofence> found = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                TSGeofence geofence = new TSGeofence(c.getString(0), c.getDouble(1), c.getDouble(2), c.getDouble(3),
                        c.getInt(4) != 0, c.getInt(5) != 0, c.getInt(6) != 0);
                if (distance(latitude, longitude, geofence) <= radius) {
                    found.add(geofence);
                }
            }
        } finally {
            c.close();
        }
        Collections.sort(found, Comparator.comparingDouble(g -> distance(latitude, longitude, g)));
        return found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    public synchronized boolean create(TSGeofence geofence) {
        errors.clear();
        try {
            // An existing identifier is replaced.
            getWritableDatabase().insertWithOnConflict(TABLE, null, values(geofence), SQLiteDatabase.CONFLICT_REPLACE);
            return true;
        } catch (SQLException e) {
            errors.add(e.getMessage());
            TSLog.logger.error(TSLog.error(e.getMessage()), e);
            return false;
        }
    }

    public synchronized long create(List<TSGeofence> geofences) {
        SQLiteDatabase db = getWritableDatabase();
        long affected = 0;
        db.beginTransaction();
        try {
            for (TSGeofence geofence : geofences) {
                if (db.replace(TABLE, null, values(geofence)) != -1) {
                    affected++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return affected;
    }

    public List<String> getErrors() {
        return errors;
    }

    public synchronized boolean destroy(String identifier) {
        return getWritableDatabase().delete(TABLE, "identifier = ?", new String[]{identifier}) > 0;
    }

    public synchronized void destroyAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private static float distance(double latitude, double longitude, TSGeofence geofence) {
        float[] result = new float[1];
        Location.distanceBetween(latitude, longitude, geofence.getLatitude(), geofence.getLongitude(), result);
        return result[0];
    }

    private static ContentValues values(TSGeofence geofence) {
        ContentValues values = new ContentValues();
        values.put("identifier", geofence.getIdentifier());
        values.put("latitude", geofence.getLatitude());
        values.put("longitude", geofence.getLongitude());
        values.put("radius", geofence.getRadius());
        values.put("notifyOnEntry", geofence.getNotifyOnEntry() ? 1 : 0);
        values.put("notifyOnExit", geofence.getNotifyOnExit() ? 1 : 0);
        values.put("notifyOnDwell", geofence.getNotifyOnDwell() ? 1 : 0);
        return values;
    }
}
