package com.dorbefen.locationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.PendingIntent;

import com.dorbefen.locationmanager.adapter.Config;
import com.dorbefen.locationmanager.adapter.callback.TSCallback;
import com.dorbefen.locationmanager.adapter.callback.TSGeofencesChangeCallback;
import com.dorbefen.locationmanager.data.sqlite.GeofenceDAO;
import com.dorbefen.locationmanager.event.GeofencesChangeEvent;
import com.dorbefen.locationmanager.geofence.GeofenceManager;
import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.logger.TSLog;
import com.dorbefen.locationmanager.settings.Settings;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GeofenceManagerTest extends GeofenceTestSupport {
    private static final double LAT = 52.52, LNG = 13.405;

    private GeofenceManager manager;
    private GeofenceDAO dao;
    private final List<String> results = new ArrayList<>();
    private final List<GeofencesChangeEvent> events = new ArrayList<>();
    private final TSGeofencesChangeCallback listener = events::add;
    private long now = 1_000_000L;

    private final TSCallback callback = new TSCallback() {
        public void onSuccess() { results.add("ok"); }
        public void onFailure(String error) { results.add("failed: " + error); }
    };

    @Before
    public void setUp() {
        manager = GeofenceManager.getInstance(context);
        dao = GeofenceDAO.getInstance(context);
    }

    /// A geofence about the given number of metres north of the device.
    private static TSGeofence north(String identifier, double metres) {
        return new TSGeofence(identifier, LAT + metres / 111_200.0, LNG, 100, true, true, false);
    }

    private void moveTo(double metresNorth) {
        now += 60_000L;
        manager.onLocationUpdate(location(LAT + metresNorth / 111_200.0, LNG, now), true);
    }

    private void addAndSettle(TSGeofence... geofences) {
        manager.addGeofences(List.of(geofences), callback);
        runDebounced();
    }

    private Set<String> monitored() {
        return new TreeSet<>(client.getMonitored().keySet());
    }

    private static Set<String> ids(List<TSGeofence> geofences) {
        Set<String> ids = new TreeSet<>();
        for (TSGeofence g : geofences) ids.add(g.getIdentifier());
        return ids;
    }

    @Test
    public void addGeofenceStoresItOrReportsTheStoreErrors() {
        manager.addGeofence(north("a", 10), callback);
        manager.addGeofence(new TSGeofence(null, LAT, LNG, 100, true, false, false), callback);

        assertEquals(1, dao.count());
        assertEquals("ok", results.get(0));
        assertTrue(results.get(1), results.get(1).startsWith("failed: ") && results.get(1).contains("NOT NULL"));
    }

    @Test
    public void addGeofencesNeedsOneThatIsStored() {
        manager.addGeofences(Collections.emptyList(), callback);
        manager.addGeofences(List.of(new TSGeofence(null, LAT, LNG, 100, true, false, false)), callback);
        manager.addGeofences(List.of(north("a", 10), north("b", 20)), callback);

        assertTrue(results.get(0).startsWith("failed"));
        assertTrue(results.get(1).startsWith("failed"));
        assertEquals("ok", results.get(2));
        assertEquals(2, dao.count());
    }

    @Test
    public void reAddingAMonitoredGeofenceTakesItOffTheClientUntilReevaluated() {
        manager.start();
        addAndSettle(north("a", 10), north("b", 20));
        moveTo(0);
        assertEquals(Set.of("a", "b"), monitored());

        manager.addGeofence(north("a", 30), callback);
        assertEquals(Set.of("b"), monitored());
        runDebounced();
        assertEquals(Set.of("a", "b"), monitored());
    }

    @Test
    public void removeGeofencesFromTheStoreAndThenTheClient() {
        manager.start();
        addAndSettle(north("a", 10), north("b", 20), north("c", 30));
        manager.addChangeCallback(listener);
        moveTo(0);

        manager.removeGeofence("nope", callback);
        manager.removeGeofence("a", callback);
        assertTrue(results.get(1).startsWith("failed") && results.get(1).contains("nope"));
        assertEquals("ok", results.get(2));
        runDebounced();
        assertEquals(Set.of("b", "c"), monitored());
        assertEquals(List.of("a"), events.get(events.size() - 1).getOff());

        manager.removeGeofences(List.of("b"), callback);
        assertEquals(1, dao.count());
        manager.removeGeofences(Collections.emptyList(), callback);
        runDebounced();
        assertEquals(0, dao.count());
        assertEquals(Set.of(), monitored());
        assertEquals(List.of("ok", "ok"), results.subList(3, 5));
    }

    @Test
    public void monitorsTheNearestWithinTheProximityRadiusAndDropsThoseLeftBehind() {
        List<TSGeofence> many = new ArrayList<>();
        for (int i = 0; i < 101; i++) many.add(north("n" + i, 900 - i));
        many.add(north("far", 1500));
        manager.start();
        manager.addChangeCallback(listener);
        addAndSettle(many.toArray(new TSGeofence[0]));
        moveTo(0);

        assertEquals(100, monitored().size());
        assertFalse(monitored().contains("n0") || monitored().contains("far"));
        assertEquals(Integer.valueOf(5), client.getInitialTrigger("n1"));
        assertEquals(monitored(), ids(events.get(events.size() - 1).getOn()));

        moveTo(2300);
        assertEquals(Set.of("far"), monitored());
        GeofencesChangeEvent moved = events.get(events.size() - 1);
        assertEquals(Set.of("far"), ids(moved.getOn()));
        assertEquals(100, moved.getOff().size());

        manager.stop();
        assertEquals(Set.of(), monitored());
        GeofencesChangeEvent stopped = events.get(events.size() - 1);
        assertTrue(stopped.getOn().isEmpty() && stopped.getOff().isEmpty());
    }

    /// The client as it is without the location permission, until the test grants it.
    @Implements(GeofencingClient.class)
    public static class ShadowClientWithoutPermission {
        static boolean granted;
        @RealObject private GeofencingClient real;

        @Implementation
        protected void addGeofences(GeofencingRequest request, PendingIntent intent) {
            if (!granted) throw new SecurityException("ACCESS_FINE_LOCATION");
            reflector(ClientReflector.class, real).addGeofences(request, intent);
        }
    }

    @ForType(GeofencingClient.class)
    interface ClientReflector {
        @Direct void addGeofences(GeofencingRequest request, PendingIntent intent);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowClientWithoutPermission.class)
    public void geofencesRefusedForWantOfPermissionAreRegisteredOnceItIsGranted() {
        ShadowClientWithoutPermission.granted = false;
        manager.start();
        manager.addChangeCallback(listener);
        addAndSettle(north("a", 10));
        moveTo(0);
        assertEquals(Set.of(), monitored());
        assertTrue(events.isEmpty());

        ShadowClientWithoutPermission.granted = true;
        moveTo(0);
        assertEquals(Set.of("a"), monitored());
        assertEquals(Set.of("a"), ids(events.get(events.size() - 1).getOn()));
    }

    /// Once armed, the first row an evaluation logs lets another thread evaluate (for up to 200 ms).
    @Implements(TSLog.class)
    public static class ShadowTSLogWithASecondEvaluation {
        static GeofenceManager manager;
        static Thread second;

        @Implementation
        protected static String boxRow(String message) {
            if (manager != null && second == null) {
                second = new Thread(manager::forceRefresh);
                second.start();
                try {
                    second.join(200);
                } catch (InterruptedException ignored) {
                }
            }
            return "| " + message + "\n";
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ShadowTSLogWithASecondEvaluation.class)
    public void anEvaluationOnAnotherThreadWaitsForTheOneWalkingTheActiveGeofences() throws Exception {
        ShadowTSLogWithASecondEvaluation.manager = null;
        ShadowTSLogWithASecondEvaluation.second = null;
        manager.start();
        addAndSettle(north("a", 10));
        moveTo(0);
        dao.create(north("b", 20));

        ShadowTSLogWithASecondEvaluation.manager = manager;
        manager.forceRefresh();
        ShadowTSLogWithASecondEvaluation.second.join();
        assertEquals(Set.of("a", "b"), monitored());
    }

    @Test
    public void initialTriggerFollowsTheSetting() {
        Settings.setConfig(context, new Config.Builder().setGeofenceInitialTriggerEntry(false).build());
        manager.start();
        addAndSettle(north("a", 10));
        moveTo(0);
        assertEquals(Integer.valueOf(0), client.getInitialTrigger("a"));
    }

    @Test
    public void aLocationBeforeStartOrWithNothingStoredIsOnlyRemembered() {
        manager.addChangeCallback(listener);
        moveTo(0);
        manager.start();
        moveTo(0);
        assertTrue(events.isEmpty());

        addAndSettle(north("a", 10));
        assertEquals(Set.of("a"), monitored());
        assertEquals(Set.of("a"), ids(events.get(0).getOn()));
    }

    @Test
    public void changeCallbacksCanBeAddedRemovedAndCleared() {
        manager.start();
        addAndSettle(north("a", 10));
        moveTo(0);
        List<GeofencesChangeEvent> second = new ArrayList<>();
        TSGeofencesChangeCallback other = second::add;

        manager.addChangeCallback(listener);
        assertEquals(Set.of("a"), ids(events.get(0).getOn()));

        manager.addChangeCallback(other);
        assertNull(manager.removeChangeCallback("other", listener));
        assertEquals(true, manager.removeChangeCallback("", listener));
        assertNull(manager.removeChangeCallback("", listener));
        manager.forceRefresh();
        assertEquals(2, events.size());
        assertEquals(2, second.size());

        manager.clearChangeCallbacks();
        manager.reevaluateLastLocation();
        assertEquals(2, second.size());
    }

    @Test
    public void aCallbackAddedFromAnotherThreadWhileOthersAreToldIsKept() throws Exception {
        manager.start();
        addAndSettle(north("a", 10));
        Thread[] adder = new Thread[1];
        manager.addChangeCallback(event -> {
            if (adder[0] != null) return;
            adder[0] = new Thread(() -> manager.addChangeCallback(listener));
            adder[0].start();
            try {
                adder[0].join(200);
            } catch (InterruptedException ignored) {
            }
        });
        moveTo(0);
        adder[0].join();
        manager.forceRefresh();
        assertEquals(Set.of("a"), ids(events.get(events.size() - 1).getOn()));
    }

    @Test
    public void aNewConfigReevaluatesTheLastLocation() throws Exception {
        manager.start();
        addAndSettle(north("a", 10), north("b", 3000));
        moveTo(0);
        assertEquals(Set.of("a"), monitored());

        Settings.setConfig(context, new Config.Builder().setGeofenceProximityRadius(5000L).build());
        for (int i = 0; i < 100 && monitored().size() < 2; i++) Thread.sleep(50);
        assertEquals(Set.of("a", "b"), monitored());
    }

    @Test
    public void destroyStopsAndUnregisters() {
        manager.start();
        addAndSettle(north("a", 10));
        moveTo(0);

        manager.destroy();
        assertEquals(Set.of(), monitored());
        assertFalse(EventBus.getDefault().isRegistered(manager));
    }
}
