package com.dorbefen.locationmanager;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.geofence.GeofenceManager;
import com.dorbefen.locationmanager.geofence.TSGeofence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/// The README's example, as a caller runs it.
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest extends GeofenceTestSupport {
    @Test
    public void readmeExample() {
        List<String> printed = new ArrayList<>();

        GeofenceManager manager = GeofenceManager.getInstance(context);
        manager.addChangeCallback(event -> {
            for (TSGeofence on : event.getOn()) printed.add("on: " + on.getIdentifier());
            for (String off : event.getOff()) printed.add("off: " + off);
        });
        TSCallback callback = new TSCallback() {
            public void onSuccess() { printed.add("added"); }
            public void onFailure(String error) { printed.add("failed: " + error); }
        };
        manager.addGeofence(new TSGeofence("home", 52.5200, 13.4050, 200, true, true, false), callback);
        manager.addGeofence(new TSGeofence("office", 52.5250, 13.4100, 150, true, false, true), callback);
        manager.start();

        Location location = location(52.5205, 13.4049, System.currentTimeMillis());
        manager.onLocationUpdate(location, true);
        runDebounced();

        assertEquals(List.of("added", "added", "on: home", "on: office"), printed);
        assertEquals(2, client.getMonitored().size());
    }
}
