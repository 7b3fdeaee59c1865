// Stands in for Google Play services location: keeps the monitored geofences of this device,
// per request id, with the PendingIntent each was registered with. No device is monitored.
package com.google.android.gms.location;

import android.app.PendingIntent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    /// What one add request registered for a geofence.
    private static final class Registration {
        final Geofence geofence;
        final PendingIntent intent;
        final int initialTrigger;

        Registration(Geofence geofence, PendingIntent intent, int initialTrigger) {
            this.geofence = geofence;
            this.intent = intent;
            this.initialTrigger = initialTrigger;
        }
    }

    private static final Map<String, Registration> registrations = new LinkedHashMap<>();

    GeofencingClient() {}

    public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (registrations) {
            for (Geofence geofence : request.getGeofences()) {
                registrations.put(geofence.getRequestId(),
                        new Registration(geofence, pendingIntent, request.getInitialTrigger()));
            }
        }
    }

    public void removeGeofences(List<String> requestIds) {
        synchronized (registrations) {
            registrations.keySet().removeAll(requestIds);
        }
    }

    public void removeGeofences(PendingIntent pendingIntent) {
        synchronized (registrations) {
            registrations.values().removeIf(r -> r.intent.equals(pendingIntent));
        }
    }

    /** The geofences now monitored, by request id. */
    public Map<String, Geofence> getMonitored() {
        Map<String, Geofence> monitored = new LinkedHashMap<>();
        synchronized (registrations) {
            for (Map.Entry<String, Registration> e : registrations.entrySet()) {
                monitored.put(e.getKey(), e.getValue().geofence);
            }
        }
        return Collections.unmodifiableMap(monitored);
    }

    /** The initial trigger of the request that registered this geofence, or null. */
    public Integer getInitialTrigger(String requestId) {
        synchronized (registrations) {
            Registration r = registrations.get(requestId);
            return (r != null) ? r.initialTrigger : null;
        }
    }
}
