package com.dorbefen.locationmanager.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TSLog {
    public static Logger logger = LoggerFactory.getLogger(TSLog.class);

    public static String error(String message) { return "[ERROR] " + message; }

    public static String warn(String message) { return "[WARN] " + message; }

    public static String header(String message) { return "\n+---\n| " + message + "\n+---\n"; }

    public static String boxRow(String message) { return "| " + message + "\n"; }

    public static String off(String message) { return "[OFF] " + message; }
}
