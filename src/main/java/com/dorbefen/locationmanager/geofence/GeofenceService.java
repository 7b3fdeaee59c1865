package com.dorbefen.locationmanager.geofence;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/// The service the geofencing client's PendingIntent starts; declared in the manifest.
public class GeofenceService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
