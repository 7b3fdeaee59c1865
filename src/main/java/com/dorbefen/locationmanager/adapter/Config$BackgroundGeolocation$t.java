package com.dorbefen.locationmanager.adapter;

/// Hidden-string helper: hands back the string it is given, unchanged.
class Config$BackgroundGeolocation$t {
    static String setExtras(String value) { return value; }
}
