package com.dorbefen.locationmanager.data;

import com.dorbefen.locationmanager.logger.TSLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationModel {
    public Integer id = null;
    public Object json = null;
    public boolean destroyed = false;

    private String uuid;
    private String timestamp;

    private LocationDAO dao = null;

    public LocationModel(LocationDAO dao, Integer id, String uuid, String timestamp, String json) {
        this.dao = dao;

        this.id = id;
        this.uuid = uuid;
        this.timestamp = timestamp;

        try {
            char ch = json.charAt(0);
            if (ch == '{') {
                this.json = new JSONObject(json);
            } else if (ch == '[') {
                this.json = new JSONArray(json);
            } else {
                throw new JSONException(StringCipher.decrypt(EncodedStrings.get("")));
            }
        } catch (JSONException e) {
            TSLog.logger.error(TSLog.error(StringCipher.decrypt(EncodedStrings.get("")) + e.getMessage()));
            e.printStackTrace();
        }
    }

    public Boolean destroy() {
        destroyed = true;
        return this.dao.destroy(this);
    }

    public Integer getId() { return id; }
    public Object getJson() { return json; }
    public String getTimestamp() { return timestamp; }
    public String getUUID() { return uuid; }

    public Boolean unlock() {
        return this.dao.unlock(this);
    }
}
