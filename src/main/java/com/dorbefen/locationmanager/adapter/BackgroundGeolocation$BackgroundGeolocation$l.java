package com.dorbefen.locationmanager.adapter;

/// Hidden-string helper: hands back the string it is given, unchanged.
class BackgroundGeolocation$BackgroundGeolocation$l {
    static String a(String value) { return value; }
}
