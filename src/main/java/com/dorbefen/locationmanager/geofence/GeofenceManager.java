package com.dorbefen.locationmanager.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;

import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGeofencesChangeCallback;
import com.dorbefen.locationmanager.data.sqlite.GeofenceDAO;
import com.dorbefen.locationmanager.event.ConfigChangeEvent;
import com.dorbefen.locationmanager.event.GeofencesChangeEvent;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.settings.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeofenceManager {

    private static String TAG = a$a$a._access$500(a$a$a$a.a(""));

    private static final int MAX_RESULTS = 100;

    private static GeofenceManager sInstance = null;

    private final List<TSGeofencesChangeCallback> changeCallbacks;
    private final List<String> activeIdentifiers;

    private Context context;
    private Location lastLocation;
    private boolean lastMoving;
    private Long lastLocationTime;

    private PendingIntent geofencePendingIntent;

    /// Handler, Runnable, task debounce variables
    private Handler handler;
    private Runnable scheduledTask;
    private long debounceDelayMs; /// Delay in ms to debounce rapid-fire geofence CRUD.
    private static long UPDATE_INTERVAL_MS = 1000;
    private long minLocationIntervalMs;

    private boolean started;
    private boolean geofencesLoaded;
    private int geofenceCount;

    public GeofenceManager(Context context) {
        super();
        changeCallbacks = new ArrayList<>();
        activeIdentifiers = new ArrayList<>();
        Settings.load(context);
        this.context = context;
        this.handler = new Handler();

        minLocationIntervalMs = 30000L;
        debounceDelayMs       = UPDATE_INTERVAL_MS / 4;
        lastMoving            = false;
        started               = false;
        geofencesLoaded       = false;
        geofenceCount         = GeofenceDAO.getInstance(context).count();

        // Register for config-change events.
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public static GeofenceManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = createInstance(context.getApplicationContext());
        }
        return sInstance;
    }

    private void evaluateLocation(Location location) {
        if (!started) {
            TSLog.logger.warn(TSLog.warn(a$a$a._access$500(a$a$a$a.a(""))));
            return;
        } else if (location == null) {
            TSLog.logger.warn(TSLog.warn(a$a$a._access$500(a$a$a$a.a(""))));
            return;
        }

        lastLocationTime = location.getTime();
        List<TSGeofence> proximity = GeofenceDAO.getInstance(context).allWithinRadius(Settings.getGeofenceProximityRadius(), location.getLatitude(), location.getLongitude(), MAX_RESULTS);

        List<String> stale = new ArrayList<>();

        Map<String, TSGeofence> map = new HashMap<>();
        for (TSGeofence tsGeofence : proximity) {
            map.put(tsGeofence.getIdentifier(), tsGeofence);
        }
        /// Initially report all geofences in proximity as on.
        List<TSGeofence> on = new ArrayList<>();
        if (!geofencesLoaded) {
            for (TSGeofence tsGeofence : proximity) {
                on.add(tsGeofence);
            }
        }

        StringBuffer msg = new StringBuffer();
        msg.append(TSLog.header(a$a$a._access$500(a$a$a$a.a("")) + proximity.size() + a$a$a._access$500(a$a$a$a.a("")) + geofenceCount + a$a$a._access$500(a$a$a$a.a("")) + Settings.getGeofenceProximityRadius() + a$a$a._access$500(a$a$a$a.a(""))));

        synchronized (activeIdentifiers) {
            for (String identifier : activeIdentifiers) {
                if (map.containsKey(identifier)) {
                    TSGeofence geofence = map.get(identifier);
                    proximity.remove(geofence);
                    msg.append(TSLog.boxRow(a$a$a._access$500(a$a$a$a.a("")) + identifier));
                } else {
                    stale.add(identifier);
                }
            }
        }

        /// Remove geofences which are out-of-range.
        if (stale.size() > 0) {
            removeGeofenceIds(stale);
        }

        /// Populate our Geofencing API request with all the new geofences.
        if (proximity.size() > 0) {
            GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

            if (Settings.getGeofenceInitialTriggerEntry()) {
                builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER | GeofencingRequest.INITIAL_TRIGGER_DWELL);
            } else {
                builder.setInitialTrigger(0);
            }
            for (TSGeofence geofence : proximity) {
                if (!on.contains(geofence)) {
                    on.add(geofence);
                }
                synchronized (activeIdentifiers) {
                    activeIdentifiers.add(geofence.getIdentifier());
                }
                msg.append(TSLog.boxRow(a$a$a._access$500(a$a$a$a.a("")) + geofence.getIdentifier()));
                builder.addGeofence(geofence.build());
            }
            // Build the geofence request
            GeofencingRequest geofencingRequest = builder.build();

            Intent intent = new Intent(context, GeofenceService.class);
            geofencePendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);

            try {
                geofencingClient.addGeofences(geofencingRequest, geofencePendingIntent);
            } catch (SecurityException e) {
                TSLog.logger.error(TSLog.error(a$a$a._access$500(a$a$a$a.a("")) + e.getMessage()), e);
                // Not registered: neither active nor reported on, so the next evaluation registers them again.
                synchronized (activeIdentifiers) {
                    for (TSGeofence geofence : proximity) {
                        activeIdentifiers.remove(geofence.getIdentifier());
                        on.remove(geofence);
                    }
                }
            }
        }
        msg.append(a$a$a._access$500(a$a$a$a.a("")));
        TSLog.logger.debug(msg.toString());
        
        geofencesLoaded = true;

        // We fire the onGeofencesChange event even if no geofences are actively monitored (proximity);  we still need to know when these are removed.
        if (((on.size() + stale.size()) == 0) && geofenceCount > 0) {
            return;
        }
        GeofencesChangeEvent event = new GeofencesChangeEvent(on, stale);
        fireGeofencesChange(event);
    }

    private void fireGeofencesChange(GeofencesChangeEvent event) {
        if (changeCallbacks.isEmpty()) {
            return;
        }
        Iterator<TSGeofencesChangeCallback> callbacks;
        // A copy, so that a callback added or removed meanwhile, on any thread, doesn't break the walk.
        synchronized (changeCallbacks) {
            callbacks = new ArrayList<>(changeCallbacks).iterator();
        }
        while(callbacks.hasNext()) {
            TSGeofencesChangeCallback callback = callbacks.next();
            callback.onGeofencesChange(event);
        }
    }

    private void removeGeofenceIds(List<String> identifiers) {
        if (identifiers.size() > 0) {
            /// Remove from our activeIdentifiers
            synchronized (activeIdentifiers) {
                activeIdentifiers.removeAll(identifiers);
            }
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
            geofencingClient.removeGeofences(identifiers);
        }
    }

    private static synchronized GeofenceManager createInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        }
        sInstance = new GeofenceManager(context.getApplicationContext());
        return sInstance;
    }

    private void removeAllGeofences() {
        synchronized (activeIdentifiers) {
            activeIdentifiers.clear();
        }
        if (geofencePendingIntent != null) {
            TSLog.logger.debug(TSLog.off(a$a$a._access$500(a$a$a$a.a(""))));
            GeofencingClient geofencingClient = LocationServices.getGeofencingClient(context);
            geofencingClient.removeGeofences(geofencePendingIntent);
            geofencePendingIntent = null;
        }
        fireGeofencesChange(new GeofencesChangeEvent());
    }

    /**
     * Debounces rapid-fire calls to addGeofence and removeGeofence
      */
    private void scheduleDelayedUpdate() {
        if (scheduledTask != null) {
            handler.removeCallbacks(scheduledTask);
        } else {
            scheduledTask = new DelayedEvaluator();
        }
        handler.postDelayed(scheduledTask, debounceDelayMs);
    }

    private class DelayedEvaluator implements Runnable {
        @Override
        public void run() {
            new AsyncTask<Void,Void,Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    // Remove the task from handler
                    if (scheduledTask != null) {
                        handler.removeCallbacks(scheduledTask);
                        scheduledTask = null;
                    }
                    // Update the count.
                    geofenceCount = GeofenceDAO.getInstance(context).count();

                    // Now execute the regular evaluator.
                    if (started && lastLocation != null) {
                        evaluateLocation(lastLocation);
                    }
                    return null;
                }
            }.execute();
        }
    }

    public void addChangeCallback(TSGeofencesChangeCallback callback) {
        synchronized (changeCallbacks) {
            changeCallbacks.add(callback);
        }
        forceRefresh();
    }

    public Object removeChangeCallback(String id, Object callback) {
        if (!a$a$a._access$500(a$a$a$a.a("")).equalsIgnoreCase(id)) {
            return null;
        }
        synchronized (changeCallbacks) {
            if (!changeCallbacks.contains(callback)) {
                return null;
            }
            return changeCallbacks.remove(callback);
        }
    }

    public void start() {
        started = true;
        geofencesLoaded = false;
        synchronized (activeIdentifiers) {
            activeIdentifiers.clear();
        }
    }

    public void stop() {
        started = false;
        lastLocation = null;
        lastLocationTime = null;
        removeAllGeofences();
    }

    public void onLocationUpdate(Location location, boolean isMoving) {
        if (!started || (geofenceCount == 0)) {
            lastLocation = location;
            return;
        }
        boolean movingChanged = (isMoving != lastMoving);
        boolean timeChanged = (lastLocationTime == null || ((location.getTime() - lastLocationTime) >= minLocationIntervalMs));

        lastMoving = isMoving;
        if (!timeChanged && !movingChanged) {
            if (lastLocation == null) {
                lastLocation = location;
                evaluateLocation(location);
            }
        } else {
            evaluateLocation(location);
        }
        lastLocation = location;
    }

    public void clearChangeCallbacks() {
        synchronized (changeCallbacks) {
            changeCallbacks.clear();
        }
    }

    public void forceRefresh() {
        geofencesLoaded = false;
        reevaluateLastLocation();
    }

    public void addGeofence(TSGeofence geofence, TSCallback callback) {
        GeofenceDAO dao = GeofenceDAO.getInstance(context);

        // Schedule an update for our geofences.
        scheduleDelayedUpdate();

        if (dao.create(geofence)) {
            synchronized (activeIdentifiers) {
                String identifier = geofence.getIdentifier();
                if (activeIdentifiers.contains(identifier)) {
                    List<String> identifiers = new ArrayList<>();
                    identifiers.add(identifier);
                    removeGeofenceIds(identifiers);
                }
            }
            callback.onSuccess();
        } else {
            StringBuffer errors = new StringBuffer();
            for (String e : dao.getErrors()) {
                errors.append(e);
            }
            callback.onFailure(errors.toString());
        }
    }

    /**
     * Adds list of geofences to database as a single operation
     */
    public void addGeofences(List<TSGeofence> geofences, final TSCallback callback) {
        if (geofences.size() == 0) {
            callback.onFailure(a$a$a._access$500(a$a$a$a.a("")));
            return;
        }
        GeofenceDAO dao = GeofenceDAO.getInstance(context);
        long affected = dao.create(geofences);
        if (affected > 0) {
            List<String> toRemove = new ArrayList<>();
            // If currently being monitored, build toRemove identifiers
            synchronized (activeIdentifiers) {
                for (TSGeofence geofence : geofences) {
                    String identifier = geofence.getIdentifier();
                    if (activeIdentifiers.contains(identifier)) {
                        toRemove.add(identifier);
                    }
                }
            }
            // Remove the geofences from service.
            removeGeofenceIds(toRemove);
            callback.onSuccess();
        } else {
            callback.onFailure(a$a$a._access$500(a$a$a$a.a("")));
        }
        scheduleDelayedUpdate();
    }

    public void removeGeofence(String identifier, TSCallback callback) {
        GeofenceDAO dao = GeofenceDAO.getInstance(context);
        if (dao.destroy(identifier)) {
            callback.onSuccess();
        } else {
            callback.onFailure(a$a$a._access$500(a$a$a$a.a("")) + identifier + a$a$a._access$500(a$a$a$a.a("")));
        }
        scheduleDelayedUpdate();
    }

    public void removeGeofences(List<String> identifiers, TSCallback callback) {
        GeofenceDAO dao = GeofenceDAO.getInstance(context);

        if (identifiers.size() == 0) {
            dao.destroyAll();
            callback.onSuccess();
        } else {
            try {
                for (String identifier : identifiers) {
                    dao.destroy(identifier);
                }
                callback.onSuccess();
            } catch (Exception e) {
                TSLog.logger.error(TSLog.error(e.getMessage()), e);
                callback.onFailure(e.getMessage());
            }
        }
        scheduleDelayedUpdate();
    }

    public void reevaluateLastLocation() {
        if (lastLocation == null) {
            return;
        }
        evaluateLocation(lastLocation);
    }

    /**
     * Re-evaluates the last location when the watched setting changes.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onConfigChange(ConfigChangeEvent event) {
        if (!Settings.changed(a$a$a._access$500(a$a$a$a.a("")))) {
            return;
        }
        reevaluateLastLocation();
    }

    private void clearState() {}

    public void destroy() {
        stop();

        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

}
