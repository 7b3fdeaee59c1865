// Stands in for Google Play services location: keeps the monitored geofences of this device,
// per request id, with the PendingIntent each was registered with. No device is monitored.
package com.google.android.gms.location;

import android.app.PendingIntent;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    private static final Map<String, Geofence> geofences = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> intents = new LinkedHashMap<>();
    private static final Map<String, Integer> triggers = new LinkedHashMap<>();

    GeofencingClient() {}

    public void addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (geofences) {
            for (Geofence geofence : request.getGeofences()) {
                geofences.put(geofence.getRequestId(), geofence);
                intents.put(geofence.getRequestId(), pendingIntent);
                triggers.put(geofence.getRequestId(), request.getInitialTrigger());
            }
        }
    }

    public void removeGeofences(List<String> requestIds) {
        synchronized (geofences) {
            for (String id : requestIds) {
                geofences.remove(id);
                intents.remove(id);
                triggers.remove(id);
            }
        }
    }

    public void removeGeofences(PendingIntent pendingIntent) {
        synchronized (geofences) {
            intents.entrySet().removeIf(e -> {
                boolean match = e.getValue().equals(pendingIntent);
                if (match) {
                    geofences.remove(e.getKey());
                    triggers.remove(e.getKey());
                }
                return match;
            });
        }
    }

    /** The geofences now monitored, by request id. */
    public Map<String, Geofence> getMonitored() {
        synchronized (geofences) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(geofences));
        }
    }

    /** The initial trigger of the request that registered this geofence, or null. */
    public Integer getInitialTrigger(String requestId) {
        synchronized (geofences) {
            return triggers.get(requestId);
        }
    }
}
