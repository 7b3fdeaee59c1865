package com.dorbefen.locationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorbefen.locationmanager.adapter.Config;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    @Test
    public void jsonOptionsReachTheirFieldsWidenedToTheFieldType() throws Exception {
        JSONObject json = new JSONObject("{\"geofenceProximityRadius\": 1000, \"distanceFilter\": 10, \"odometer\": 12,"
                + " \"geofenceInitialTriggerEntry\": false, \"url\": \"http://localhost/\", \"noSuchOption\": 1}");
        Config config = new Config.Builder(json).build();

        assertEquals(Long.valueOf(1000L), config.getGeofenceProximityRadius());
        assertEquals(Double.valueOf(10.0), config.getDistanceFilter());
        assertEquals(Float.valueOf(12f), config.getOdometer());
        assertFalse(config.getGeofenceInitialTriggerEntry());
        assertEquals("http://localhost/", config.getUrl());
        assertSame(json, config.toJson());
    }

    @Test
    public void aValueOfTheWrongTypeLeavesTheOptionUnset() throws Exception {
        Config config = new Config.Builder(new JSONObject("{\"geofenceProximityRadius\": \"far\"}")).build();
        assertNull(config.getGeofenceProximityRadius());
        assertNull(config.getOdometer());
        assertNull(new Config.Builder().build().getOdometer());
    }

    @Test
    public void settersSetTheOptionAndReportTheChange() {
        assertFalse(new Config.Builder().build().didChange(""));

        Config config = new Config.Builder().setGeofenceProximityRadius(250L).build();
        assertEquals(Long.valueOf(250L), config.getGeofenceProximityRadius());
        assertTrue(config.didChange(""));
        assertEquals(250L, config.toJson().optLong(""));
    }
}
