package com.dorbefen.locationmanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.dorbefen.locationmanager.geofence.GeofenceManager;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

/// Shared set-up: a fresh manager per test, an empty stand-in client, AsyncTasks run in place.
public abstract class GeofenceTestSupport {
    protected Context context;
    protected GeofencingClient client;

    @Before
    public void setUpManager() throws Exception {
        context = RuntimeEnvironment.getApplication();
        client = LocationServices.getGeofencingClient(context);
        client.removeGeofences(new ArrayList<>(client.getMonitored().keySet()));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        resetManager();
    }

    @After
    public void tearDownManager() throws Exception {
        resetManager();
    }

    private void resetManager() throws Exception {
        Field field = GeofenceManager.class.getDeclaredField("sInstance");
        field.setAccessible(true);
        GeofenceManager manager = (GeofenceManager) field.get(null);
        if (manager != null) manager.destroy();
        field.set(null, null);
    }

    /// Lets the host's main looper run the debounced update.
    protected static void runDebounced() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    protected static Location location(double latitude, double longitude, long time) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }
}
