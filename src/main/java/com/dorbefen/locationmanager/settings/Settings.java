package com.dorbefen.locationmanager.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorbefen.locationmanager.adapter.Config;
import com.dorbefen.locationmanager.event.ConfigChangeEvent;
import com.dorbefen.locationmanager.logger.TSLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/// The current Config, persisted as its JSON in SharedPreferences.
public class Settings {
    private static final String PREFS = "com.dorbefen.locationmanager.settings";
    private static final String KEY_CONFIG = "config";
    private static final long DEFAULT_GEOFENCE_PROXIMITY_RADIUS = 1000L;
    private static final boolean DEFAULT_GEOFENCE_INITIAL_TRIGGER_ENTRY = true;

    private static Config config = new Config.Builder().build();

    public static synchronized void load(Context context) {
        String json = prefs(context).getString(KEY_CONFIG, null);
        try {
            config = new Config.Builder(json == null ? new JSONObject() : new JSONObject(json)).build();
        } catch (JSONException e) {
            TSLog.logger.error(TSLog.error(e.getMessage()), e);
            config = new Config.Builder().build();
        }
    }

    /// Stores a new Config, persists it and tells its subscribers.
    public static void setConfig(Context context, Config value) {
        synchronized (Settings.class) {
            config = value;
            prefs(context).edit().putString(KEY_CONFIG, value.toJson().toString()).apply();
        }
        EventBus.getDefault().post(new ConfigChangeEvent());
    }

    public static synchronized Long getGeofenceProximityRadius() {
        Long radius = config.getGeofenceProximityRadius();
        return (radius != null) ? radius : DEFAULT_GEOFENCE_PROXIMITY_RADIUS;
    }

    public static synchronized Boolean getGeofenceInitialTriggerEntry() {
        Boolean entry = config.getGeofenceInitialTriggerEntry();
        return (entry != null) ? entry : DEFAULT_GEOFENCE_INITIAL_TRIGGER_ENTRY;
    }

    public static synchronized boolean changed(String option) {
        return config.didChange(option);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
