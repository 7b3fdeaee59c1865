package com.dorbefen.locationmanager.geofence;

/// Hidden-string helper: hands back the string it is given, unchanged.
class a$a$a$a {
    static String a(String value) { return value; }
}
