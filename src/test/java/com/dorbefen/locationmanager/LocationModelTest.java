package com.dorbefen.locationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.DatabaseUtils;

import com.dorbefen.locationmanager.data.LocationDAO;
import com.dorbefen.locationmanager.data.LocationModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationModelTest {
    private final LocationDAO dao = new LocationDAO(RuntimeEnvironment.getApplication());

    private LocationModel stored(String json, int locked) {
        ContentValues values = new ContentValues();
        values.put("uuid", "u-1");
        values.put("timestamp", "2026-12-25T10:00:00Z");
        values.put("json", json);
        values.put("locked", locked);
        int id = (int) dao.getWritableDatabase().insert("locations", null, values);
        return new LocationModel(dao, id, "u-1", "2026-12-25T10:00:00Z", json);
    }

    private long rows(String where) {
        return DatabaseUtils.queryNumEntries(dao.getReadableDatabase(), "locations", where);
    }

    @Test
    public void jsonTextBecomesObjectOrArray() {
        assertEquals(1, ((JSONObject) stored("{\"a\": 1}", 0).json).optInt("a"));
        assertEquals(2, ((JSONArray) stored("[1, 2]", 0).json).length());
    }

    @Test
    public void destroyDeletesTheRecordOnce() {
        LocationModel model = stored("{}", 0);
        assertTrue(model.destroy());
        assertTrue(model.destroyed);
        assertEquals(0, rows(null));
        assertFalse(model.destroy());
    }

    @Test
    public void unlockClearsOnlyAHeldLock() {
        LocationModel model = stored("{}", 1);
        stored("{}", 1);
        assertTrue(model.unlock());
        assertEquals(1, rows("locked = 1"));
        assertFalse(model.unlock());
    }
}
