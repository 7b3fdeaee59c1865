package com.dorbefen.locationmanager.event;

/// Posted on the default EventBus when the settings' config is replaced.
public class ConfigChangeEvent {
}
