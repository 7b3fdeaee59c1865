package com.dorbefen.locationmanager.geofence;

/// Hidden-string helper: hands back the string it is given, unchanged.
class a$a$a {
    static String _access$500(String value) { return value; }
}
