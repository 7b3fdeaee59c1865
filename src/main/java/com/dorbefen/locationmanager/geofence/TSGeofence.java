package com.dorbefen.locationmanager.geofence;

import com.google.android.gms.location.Geofence;

/// A geofence as the library stores it: a circle and the transitions it notifies.
public class TSGeofence {
    private final String identifier;
    private final double latitude;
    private final double longitude;
    private final double radius;
    private final boolean notifyOnEntry;
    private final boolean notifyOnExit;
    private final boolean notifyOnDwell;

    public TSGeofence(String identifier, double latitude, double longitude, double radius,
                      boolean notifyOnEntry, boolean notifyOnExit, boolean notifyOnDwell) {
        this.identifier = identifier;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.notifyOnEntry = notifyOnEntry;
        this.notifyOnExit = notifyOnExit;
        this.notifyOnDwell = notifyOnDwell;
    }

    public String getIdentifier() { return identifier; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getRadius() { return radius; }
    public boolean getNotifyOnEntry() { return notifyOnEntry; }
    public boolean getNotifyOnExit() { return notifyOnExit; }
    public boolean getNotifyOnDwell() { return notifyOnDwell; }

    public Geofence build() {
        int transitions = 0;
        if (notifyOnEntry) transitions |= Geofence.GEOFENCE_TRANSITION_ENTER;
        if (notifyOnExit) transitions |= Geofence.GEOFENCE_TRANSITION_EXIT;
        if (notifyOnDwell) transitions |= Geofence.GEOFENCE_TRANSITION_DWELL;
        return new Geofence.Builder()
                .setRequestId(identifier)
                .setCircularRegion(latitude, longitude, (float) radius)
                .setTransitionTypes(transitions)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();
    }
}
