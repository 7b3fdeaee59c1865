// Stands in for Google Play services location: hands out the geofencing client.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private static final GeofencingClient geofencingClient = new GeofencingClient();

    public static GeofencingClient getGeofencingClient(Context context) {
        return geofencingClient;
    }
}
