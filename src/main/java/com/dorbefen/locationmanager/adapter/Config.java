/*
 * Holds a set of tracking options in two forms at once: typed fields and a JSON object that
 * mirrors them. A Builder is filled either from an existing JSONObject or through chained setters.
 * In the JSON path, keys are matched by reflection to fields of the same name. Each setter assigns
 * a field, writes the value into the JSON and appends a key to a list of changes. build() wraps
 * the Builder itself, so Config's getters, didChange and toJson all read that one Builder's live
 * state rather than a snapshot. Options never set stay null, except debug, logLevel and
 * logMaxDays, which start with declared values.
 */
package com.dorbefen.locationmanager.adapter;

import com.dorbefen.locationmanager.logger.TSLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Read-only view over a Builder. It offers no mutators, but it keeps the Builder by reference, so
 * setters called on that Builder after build() still show through every getter here.
 */
public class Config {
    /**
     * Shared with the Builder that created it and never reassigned after construction.
     */
    private Builder config;

    /**
     * Private, so the only way to obtain a Config is Builder.build().
     */
    private Config(Builder config) {
        this.config = config;
    }

    /**
     * Whether a particular config option was changed.
     */
    public boolean didChange(String option) { return config.changed.contains(option); }

    /**
     * Set only from a JSON key of the same name in Builder(JSONObject). No setter assigns it, so a
     * Builder made with the no-argument constructor always leaves it null.
     */
    public String getTrackingMode(){
        return config.trackingMode;
    }

    /**
     * Held as a Long. When it is read from JSON, setValue widens an integral number, so 5000
     * parsed as an Integer becomes 5000L, and a fractional 1500.9 is truncated to 1500.
     */
    public Long getDeferTime(){
        return config.deferTime;
    }

    public Integer getDesiredAccuracy(){
        return config.desiredAccuracy;
    }

    /**
     * A whole-number JSON value such as 10 arrives as an Integer and setValue turns it into 10.0,
     * so integral input does not leave this null.
     */
    public Double getDistanceFilter(){
        return config.distanceFilter;
    }

    /**
     * Integer fields get no conversion in setValue. A JSON value such as 25.5 arrives as a Double,
     * the reflective assignment fails, the error is logged and this getter keeps returning null.
     */
    public Integer getStationaryRadius(){
        return config.stationaryRadius;
    }

    /**
     * Defaults to false rather than null; setDebug(null) makes it null again.
     */
    public Boolean getDebug(){
        return config.debug;
    }

    /**
     * Starts at 5 and logMaxDays starts at 3, so these two getters return a value even when
     * neither the JSON nor a setter supplied one.
     */
    public Integer getLogLevel() { return config.logLevel; }

    public Integer getLogMaxDays() { return config.logMaxDays; }

    public Boolean getForegroundService() { return config.foregroundService; }

    /**
     * Like trackingMode, only the JSON constructor can fill this; there is no setter for it.
     */
    public Boolean getEnabled(){
        return config.enabled;
    }

    public Boolean getStopOnTerminate(){
        return config.stopOnTerminate;
    }

    public Boolean getStartOnBoot(){
        return config.startOnBoot;
    }

    /**
     * An Integer option. If the JSON value arrives as a Long or a Double it is not narrowed, so
     * the assignment fails and this stays null.
     */
    public Integer getHeartbeatInterval(){
        return config.heartbeatInterval;
    }

    public Boolean getIsMoving(){
        return config.isMoving;
    }

    public Long getActivityRecognitionInterval(){
        return config.activityRecognitionInterval;
    }

    public Integer getMinimumActivityRecognitionConfidence () { return config.minimumActivityRecognitionConfidence; }

    /**
     * Boolean options like this return null when neither the JSON nor a setter gave a value, so a
     * caller that unboxes the result into a primitive boolean gets a NullPointerException.
     */
    public Boolean getForceReloadOnBoot() { return config.forceReloadOnBoot; }

    public Boolean getForceReloadOnHeartbeat() { return config.forceReloadOnHeartbeat; }

    public Boolean getForceReloadOnLocationChange() { return config.forceReloadOnLocationChange; }

    public Boolean getForceReloadOnMotionChange() { return config.forceReloadOnMotionChange; }

    public Boolean getForceReloadOnGeofence() { return config.forceReloadOnGeofence; }

    public Boolean getForceReloadOnSchedule() { return config.forceReloadOnSchedule; }

    public Boolean getEnableHeadless() { return config.enableHeadless; }

    public String getHeadlessJobService() { return config.headlessJobService; }

    public Double getElasticityMultiplier() { return config.elasticityMultiplier; }

    public Boolean getStopOnStationary() { return config.stopOnStationary; }

    /**
     * A String field. A JSON array or number under this key does not fit, fails the reflective
     * assignment and leaves this null.
     */
    public String getTriggerActivities() { return config.triggerActivities; }

    public Integer getLocationTimeout() { return config.locationTimeout; }

    public Long getFastestLocationUpdateInterval() { return config.fastestLocationUpdateInterval; }

    /**
     * The field is a Double, narrowed here to Float, so large readings lose precision: 123456789.5
     * comes back as 123456792.0. Null passes through as null. No setter writes this field; only a
     * JSON key can.
     */
    public Float getOdometer(){
        return (config.odometer != null) ? config.odometer.floatValue() : null;
    }

    /**
     * Another option with no setter; only Builder(JSONObject) can assign it.
     */
    public Boolean getSchedulerEnabled() { return config.schedulerEnabled; }

    /**
     * Returns the array held by the Builder, not a copy. In both the setSchedule and JSON paths
     * the same instance sits inside the JSON object, so edits to it also change what toJson
     * returns.
     */
    public JSONArray getSchedule() { return config.schedule; }

    public String getNotificationTitle(){
        return config.notificationTitle;
    }

    public String getNotificationText(){
        return config.notificationText;
    }

    public String getNotificationColor(){
        return config.notificationColor;
    }

    public String getNotificationSmallIcon(){
        return config.notificationSmallIcon;
    }

    public String getNotificationLargeIcon(){
        return config.notificationLargeIcon;
    }

    public Integer getNotificationPriority(){
        return config.notificationPriority;
    }

    public String getLocationTemplate() { return config.locationTemplate; }

    public String getGeofenceTemplate() { return config.geofenceTemplate; }

    public String getUrl() { return config.url; }

    public String getMethod() { return config.method; }

    public String getLocationsOrderDirection() { return config.locationsOrderDirection; }

    public String getHttpRootProperty() { return config.httpRootProperty; }

    public Integer getHttpTimeout() { return config.httpTimeout; }

    public Boolean getBatchSync() { return config.batchSync; }

    public Boolean getAutoSync(){
        return config.autoSync;
    }

    public Boolean getPersist() { return config.persist; }

    public Integer getMaxRecordsToPersist() { return config.maxRecordsToPersist; }

    public Integer getMaxDaysToPersist() { return config.maxDaysToPersist; }

    public Integer getMaxBatchSize() { return config.maxBatchSize; }

    public Integer getStopAfterElapsedMinutes() { return config.stopAfterElapsedMinutes; }

    public Integer getAutoSyncThreshold() { return config.autoSyncThreshold; }

    public Long getStopTimeout() { return config.stopTimeout; }

    public Boolean getDisableElasticity() { return config.disableElasticity; }

    public Long getGeofenceProximityRadius() { return config.geofenceProximityRadius; }

    public Long getLocationUpdateInterval() { return config.locationUpdateInterval; }

    public Boolean getGeofenceInitialTriggerEntry() { return config.geofenceInitialTriggerEntry; }

    /**
     * Returns the live JSONObject. setExtras and the JSON constructor place that same instance
     * inside toJson's object, so modifying it modifies both.
     */
    public JSONObject getExtras() { return config.extras; }

    public JSONObject getParams() { return config.params; }

    public JSONObject getHeaders() { return config.headers; }

    public Double getDesiredOdometerAccuracy() { return config.desiredOdometerAccuracy; }

    public Boolean getAllowIdenticalLocations() { return config.allowIdenticalLocations; }

    public Boolean getDisableStopDetection() { return config.disableStopDetection; }

    /**
     * Returns the Builder's own JSONObject, not a copy. For a Builder made from JSON it is the
     * very object passed to that constructor, and every later setter updates it in place. Keys
     * that matched no field remain in it as they were.
     */
    public JSONObject toJson() {
        return config.json;
    }

    /**
     * Collects option values. Each setter returns this so calls can be chained, and build() may be
     * called at any point, even more than once; every Config it returns shares this Builder.
     */
    public static class Builder {
        /**
         * The JSON mirror of the values set so far; non-null once either constructor has run.
         */
        private JSONObject json;
        /**
         * Every setter and setHeader append to this list, and nothing clears or deduplicates it,
         * so calling one setter twice records its key twice. didChange only tests membership.
         * Values loaded by the JSON constructor go through setValue, which never touches this
         * list.
         */
        private ArrayList<String> changed = new ArrayList<String>();
        private String trackingMode;
        private Long deferTime;
        private Integer desiredAccuracy;
        private Double distanceFilter;
        private Integer stationaryRadius;
        /**
         * Only debug, logLevel and logMaxDays have initial values; every other option field starts
         * as null.
         */
        private Boolean debug = false;
        private Integer logLevel = 5;
        private Integer logMaxDays = 3;
        private Boolean foregroundService;
        private Boolean enabled;
        private Boolean stopOnTerminate;
        private Boolean startOnBoot;
        private Integer heartbeatInterval;
        private Boolean isMoving;
        private Long activityRecognitionInterval;
        private Integer minimumActivityRecognitionConfidence;
        private Boolean forceReloadOnBoot;
        private Boolean forceReloadOnHeartbeat;
        private Boolean forceReloadOnLocationChange;
        private Boolean forceReloadOnMotionChange;
        private Boolean forceReloadOnGeofence;
        private Boolean forceReloadOnSchedule;
        private Boolean enableHeadless;
        private String headlessJobService;
        private Double elasticityMultiplier;
        private Boolean stopOnStationary;
        private String triggerActivities;
        private Integer locationTimeout;
        private Long fastestLocationUpdateInterval;
        private Double odometer;
        private Double desiredOdometerAccuracy;
        private Boolean allowIdenticalLocations;
        private Boolean disableStopDetection;
        private Boolean schedulerEnabled;
        private JSONArray schedule;
        private String notificationTitle;
        private String notificationText;
        private String notificationColor;
        private String notificationSmallIcon;
        private String notificationLargeIcon;
        private Integer notificationPriority;
        private String locationTemplate;
        private String geofenceTemplate;
        private String url;
        private String method;
        private String httpRootProperty;
        private Integer httpTimeout;
        private JSONObject params;
        private JSONObject headers;
        private Boolean batchSync;
        private Boolean autoSync;
        private Boolean persist;
        private Integer maxRecordsToPersist;
        private Integer maxDaysToPersist;
        private Integer maxBatchSize;
        private Integer autoSyncThreshold;
        private Boolean disableElasticity;
        private Long geofenceProximityRadius;
        private Long locationUpdateInterval;
        private Boolean geofenceInitialTriggerEntry;
        private Integer stopAfterElapsedMinutes;
        private Long stopTimeout;
        private JSONObject extras;
        private String locationsOrderDirection;

        /**
         * Starts with an empty JSON object and every option at its field default.
         */
        public Builder () {
            json = new JSONObject();
        }

        /**
         * Does not copy json, so setters called later write into the caller's object.
         */
        public Builder (JSONObject json) {
            this.json = json;

            // Keys are applied one at a time, in the object's iteration order, each through
            // setValue. Because setValue never calls changed, didChange reports false for every
            // option loaded here.
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    setValue(key,json.get(key));
                } catch (JSONException e) {
                    // A key that cannot be read is logged with the exception message, and the loop
                    // goes on to the next key.
                    TSLog.logger.error(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")) + e.getMessage());
                }
            }
        }

        private void changed (String value) { changed.add(value); }
        /**
         * Each set overload writes one value into json. Every one passes a boxed or object value,
         * so the library's put(String, Object) form is chosen. With a null value that form removes
         * the key rather than storing JSON null. A JSONException is only logged, which leaves the
         * typed field the caller already assigned out of step with the JSON.
         */
        private void set (String key, Boolean value) {
            try {
                json.put(key,value);
            } catch (JSONException e) {
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
        }
        /**
         * For a Double the library checks the number. NaN or an infinite value raises the
         * JSONException logged here, and the key is not written.
         */
        private void set (String key, Double value) {
            try {
                json.put(key,value);
            } catch (JSONException e) {
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
        }
        private void set (String key, Integer value) {
            try {
                json.put(key,value);
            } catch (JSONException e) {
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
        }
        private void set (String key, Long value) {
            try {
                json.put(key,value);
            } catch (JSONException e) {
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
        }
        private void set (String key, String value) {
            try {
                json.put(key,value);
            } catch (JSONException e) {
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
        }
        /**
         * Used by setSchedule, which passes the array it has just built.
         */
        private void set (String key, JSONArray value) {
            try {
                json.put(key,value);
            } catch (JSONException e) {
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
        }
        /**
         * Used by setParams, setHeaders, setHeader and setExtras. The object itself is stored, so
         * later edits to it show through toJson.
         */
        private void set (String key, JSONObject value) {
            try {
                json.put(key,value);
            } catch (JSONException e) {
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
        }

        // Assigns the field named by the key, widening a JSON number to the field's Long or Double; keys without a matching field are ignored.
        private void setValue (String key, Object value) {
            // Looks the key up among the fields declared by this object's runtime class; matching
            // is exact and case-sensitive.
            try {
                java.lang.reflect.Field field = getClass().getDeclaredField(key);
                // Conversion runs only for Long and Double fields. Integer, Boolean, String and
                // JSON fields take the value as parsed, so a type mismatch there reaches field.set
                // unchanged.
                if (value instanceof Number && field.getType() == Long.class) value = ((Number) value).longValue();
                if (value instanceof Number && field.getType() == Double.class) value = ((Number) value).doubleValue();
                // The assignment succeeds only when the value's runtime type fits the field, such
                // as Boolean true into a Boolean field. JSONObject.NULL or a mismatched type
                // throws IllegalArgumentException.
                field.set(this, value);
            } catch (IllegalArgumentException e) {
                // The rejected key, value and message are logged. The field keeps its previous
                // value, which for a fresh Builder is its default or null.
                TSLog.logger.error(TSLog.error(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")) + key
                        + BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")) + value
                        + BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")) + e.getMessage()));
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                // Also logged with the key and value; the assignment is skipped.
                TSLog.logger.error(TSLog.error(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")) + key
                        + BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")) + value
                        + BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")) + e.getMessage()));
            }
        }

        /**
         * Does not copy: the Config reads this Builder, so calls made on the Builder after build()
         * change what that Config reports.
         */
        public Config build () {
            return new Config(this);
        }

        /**
         * Every typed setter follows the same three steps: assign the field, mirror the value into
         * json, then append a key to changed. The field is set first, so if the JSON write fails
         * the getter still returns the new value. Passing null clears the field and removes the
         * key from the JSON.
         */
        public Builder setDeferTime (Long value) {
            this.deferTime = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            // This recorded key is what didChange later matches; it is built by the same
            // expression as the JSON key on the line above.
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            // Returning this lets calls chain, for example new
            // Builder().setDeferTime(0L).setDebug(true).build().
            return this;
        }

        public Builder setDesiredAccuracy (Integer value) {
            this.desiredAccuracy = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * A NaN or infinite value is stored in the field, but the JSON write fails and only a log
         * entry marks the difference, so toJson and getDistanceFilter can disagree.
         */
        public Builder setDistanceFilter (Double value) {
            this.distanceFilter = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setStationaryRadius (Integer value) {
            this.stationaryRadius = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Replaces the initial false. The key goes into changed even when the new value equals the
         * old one, since no comparison is made.
         */
        public Builder setDebug (Boolean value) {
            this.debug = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Overrides the initial 5 from the field declaration; null drops both the field value and
         * the JSON key.
         */
        public Builder setLogLevel (Integer value) {
            this.logLevel = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setLogMaxDays (Integer value) {
            this.logMaxDays = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setForegroundService (Boolean value) {
            this.foregroundService = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setStopOnTerminate (Boolean value) {
            this.stopOnTerminate = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setStartOnBoot (Boolean value) {
            this.startOnBoot = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setHeartbeatInterval (Integer value) {
            this.heartbeatInterval = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setIsMoving (Boolean value) {
            this.isMoving = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Takes a Long, so callers pass a value such as 10000L. A bare int literal does not
         * convert to Long and will not compile against this parameter.
         */
        public Builder setActivityRecognitionInterval (Long value) {
            this.activityRecognitionInterval = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setMinimumActivityRecognitionConfidence (Integer value) {
            this.minimumActivityRecognitionConfidence = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setForceReloadOnBoot (Boolean value) {
            this.forceReloadOnBoot = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setForceReloadOnHeartbeat (Boolean value) {
            this.forceReloadOnHeartbeat = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setForceReloadOnLocationChange (Boolean value) {
            this.forceReloadOnLocationChange = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setForceReloadOnMotionChange (Boolean value) {
            this.forceReloadOnMotionChange = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setForceReloadOnGeofence (Boolean value) {
            this.forceReloadOnGeofence = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setForceReloadOnSchedule (Boolean value) {
            this.forceReloadOnSchedule = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setEnableHeadless (Boolean value) {
            this.enableHeadless = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setHeadlessJobService (String value) {
            this.headlessJobService = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setElasticityMultiplier (Double value) {
            this.elasticityMultiplier = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setStopAfterElapsedMinutes (Integer value) {
            this.stopAfterElapsedMinutes = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setStopOnStationary (Boolean value) {
            this.stopOnStationary = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setTriggerActivities (String value) {
            this.triggerActivities = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setLocationTimeout (Integer value) {
            this.locationTimeout = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setFastestLocationUpdateInterval (Long value) {
            this.fastestLocationUpdateInterval = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Another Double option, so the same NaN and infinity rule as setDistanceFilter applies to
         * its JSON copy.
         */
        public Builder setDesiredOdometerAccuracy (Double value) {
            this.desiredOdometerAccuracy = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setAllowIdenticalLocations (Boolean value) {
            this.allowIdenticalLocations = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setDisableStopDetection (Boolean value) {
            this.disableStopDetection = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Copies each string into a new JSONArray in list order, so later changes to the caller's
         * list do not reach the Config. An empty list gives an empty array. A null list throws
         * NullPointerException in the loop before anything is assigned.
         */
        public Builder setSchedule (ArrayList<String> value) {
            JSONArray newSchedule = new JSONArray();
            for (String str : value) {
                newSchedule.put(str);
            }
            // The same new array goes into both the field and the JSON, so getSchedule and toJson
            // share one instance.
            this.schedule = newSchedule;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), newSchedule);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setNotificationTitle (String value) {
            this.notificationTitle = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setNotificationText (String value) {
            this.notificationText = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setNotificationColor (String value) {
            this.notificationColor = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setNotificationSmallIcon (String value) {
            this.notificationSmallIcon = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setNotificationLargeIcon (String value) {
            this.notificationLargeIcon = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setNotificationPriority (Integer value) {
            this.notificationPriority = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setLocationTemplate (String value) {
            this.locationTemplate = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setGeofenceTemplate (String value) {
            this.geofenceTemplate = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setUrl (String value) {
            this.url = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setMethod (String value) {
            this.method = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setHttpRootProperty (String value) {
            this.httpRootProperty = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setHttpTimeout (Integer value) {
            this.httpTimeout = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Stores the caller's object as it is, without copying, so edits the caller makes
         * afterwards show through getParams and toJson.
         */
        public Builder setParams (JSONObject value) {
            this.params = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }


        /**
         * After this call, setHeader adds entries to this same caller-owned object.
         */
        public Builder setHeaders (JSONObject value) {
            this.headers = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Adds one header rather than replacing the whole object, and creates headers on first
         * use. The put happens before the JSON write and the change record, so if the put fails
         * nothing is recorded.
         */
        public Builder setHeader (String key,String value) {
            if (headers == null) {
                headers = new JSONObject();
            }
            try {
                // A null value removes that header from the object instead of storing one.
                headers.put(key,value);
                set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), headers);
                changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            } catch (JSONException e) {
                // When the put throws, headers may already have been created empty, while the JSON
                // and the changed list are left untouched.
                TSLog.logger.error(TSLog.error(e.getMessage()));
            }
            return this;
        }

        public Builder setBatchSync (Boolean value) {
            this.batchSync = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setAutoSync (Boolean value) {
            this.autoSync = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setPersist (Boolean value) {
            this.persist = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setMaxDaysToPersist (Integer value) {
            this.maxDaysToPersist = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setMaxRecordsToPersist (Integer value) {
            this.maxRecordsToPersist = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setMaxBatchSize (Integer value) {
            this.maxBatchSize = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setAutoSyncThreshold (Integer value) {
            this.autoSyncThreshold = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed("");
            return this;
        }

        public Builder setDisableElasticity (Boolean value) {
            this.disableElasticity = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Takes a Long here, while the same value read through the JSON constructor is widened
         * from an Integer by setValue.
         */
        public Builder setGeofenceProximityRadius (Long value) {
            this.geofenceProximityRadius = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setLocationUpdateInterval (Long value) {
            this.locationUpdateInterval = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setGeofenceInitialTriggerEntry (Boolean value) {
            this.geofenceInitialTriggerEntry = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setStopTimeout (Long value) {
            this.stopTimeout = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        /**
         * Like setParams, keeps the caller's object by reference in both the field and the JSON.
         */
        public Builder setExtras (JSONObject value) {
            extras = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }

        public Builder setLocationsOrderDirection (String value) {
            locationsOrderDirection = value;
            set(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")), value);
            changed(BackgroundGeolocation$BackgroundGeolocation$l.a(Config$BackgroundGeolocation$t.setExtras("")));
            return this;
        }
    }
}
