package com.dorbefen.locationmanager.data;

/// Hidden-string helper: hands back the string it is given, unchanged.
class EncodedStrings {
    static String get(String value) { return value; }
}
