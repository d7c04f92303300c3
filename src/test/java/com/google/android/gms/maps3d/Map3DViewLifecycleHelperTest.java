/*
 * Tests Map3DViewLifecycleHelper together with the delegate from Map3DViewDelegateFactoryImpl.
 * created() builds a helper on a FrameLayout, registers the shared callback, and only then calls
 * onCreate, so `results` collects maps and errors in the order they are delivered. The tests check
 * that a map is created once, that a missing module and a failed authentication both reach the
 * callbacks as exceptions, and that the delegate keeps its camera and the shapes added to it.
 */
package com.google.android.gms.maps3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.example.pstvcm.stub.StartApp;
import com.google.android.gms.maps3d.model.Camera;
import com.google.android.gms.maps3d.model.FlyToOptions;
import com.google.android.gms.maps3d.model.LatLngAltitude;
import com.google.android.gms.maps3d.model.Marker;
import com.google.android.gms.maps3d.model.MarkerOptions;
import com.google.android.gms.maps3d.model.Polygon;
import com.google.android.gms.maps3d.model.PolygonOptions;
import com.google.android.gms.maps3d.model.internal.IMarkerDelegate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Map3DViewLifecycleHelperTest {

    /**
     * Holds both GoogleMap3D instances and exceptions, in the order the callback receives them;
     * tests read them by index.
     */
    private final List<Object> results = new ArrayList<>();
    /**
     * A one-element array, so the authentication-failure lambda can increment a count from inside
     * a lambda.
     */
    private final int[] failures = new int[1];

    private final OnMap3DViewReadyCallback callback = new OnMap3DViewReadyCallback() {
        @Override
        public void onMap3DViewReady(GoogleMap3D map) {
            results.add(map);
        }

        @Override
        public void onError(Exception error) {
            results.add(error);
        }
    };

    @After
    public void authenticateAgain() {
        // authenticationFailure is static, so it is reset after every test to keep one test's
        // failure from leaking into the next.
        Map3DViewDelegateFactoryImpl.authenticationFailure = null;
    }

    private Map3DViewLifecycleHelper created() throws Exception {
        return created(RuntimeEnvironment.getApplication());
    }

    private Map3DViewLifecycleHelper created(android.content.Context context) throws Exception {
        Camera start = new Camera(new LatLngAltitude(4.05, 9.7, 0), 0.0, 45.0, 0.0, 2000.0);
        // The last argument is a Kotlin function returning Unit, which is why the lambda must
        // return kotlin.Unit.INSTANCE.
        Map3DViewLifecycleHelper helper = new Map3DViewLifecycleHelper(
                new FrameLayout(RuntimeEnvironment.getApplication()), context,
                new Map3DOptions("map-1", 1, false, start, null), () -> {
                    failures[0]++;
                    return kotlin.Unit.INSTANCE;
                });
        // The callback is registered before onCreate. The first test expects a map in results
        // right after created() returns, so the map has to be delivered to this waiting callback.
        helper.getMap3DViewAsync(callback);
        helper.onCreate(null);
        return helper;
    }

    @Test
    public void createsTheMapOnceAndReportsASecondAttempt() throws Exception {
        Map3DViewLifecycleHelper helper = created();
        assertTrue(results.get(0) instanceof GoogleMap3D);
        assertNotNull(helper.getDelegate());

        // Once a map exists, a new request is expected to be answered at once, without another
        // onCreate.
        helper.getMap3DViewAsync(callback);
        assertTrue(results.get(1) instanceof GoogleMap3D);

        results.clear();
        // A callback is put straight into the helper's queue, then a second createDelegate runs.
        // The callback must receive the "already called" error instead of a second map.
        waiting(helper).add(callback);
        helper.createDelegate(delegate -> { });
        assertEquals("maybeCreateDelegate already called.", ((Exception) results.get(0)).getMessage());
    }

    /** The callbacks that the helper still holds. */
    @SuppressWarnings("unchecked")
    private static java.util.Queue<OnMap3DViewReadyCallback> waiting(Map3DViewLifecycleHelper helper) throws Exception {
        // Reads the private field by name, so renaming pendingCallbacks in the helper breaks this
        // test.
        java.lang.reflect.Field queue = Map3DViewLifecycleHelper.class.getDeclaredField("pendingCallbacks");
        queue.setAccessible(true);
        return (java.util.Queue<OnMap3DViewReadyCallback>) queue.get(helper);
    }

    /** A device without the module: its class loader can't see the module's descriptor. */
    private static final class WithoutModule extends android.content.ContextWrapper {
        WithoutModule() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public android.content.Context getApplicationContext() {
            // Returns itself, so code that switches to the application context still sees the
            // class loader overridden below.
            return this;
        }

        @Override
        public ClassLoader getClassLoader() {
            // The platform class loader cannot load the app's classes, so the module lookup fails.
            return ClassLoader.getPlatformClassLoader();
        }
    }

    @Test
    public void aMissingModuleReachesTheCallbacksAsAnError() throws Exception {
        created(new WithoutModule());
        try {
            StartApp.runUntil(() -> !results.isEmpty(), 10000);
        } catch (IllegalStateException expected) {
            // Map3DInitializer throws after it has told the callbacks.
        }
        assertEquals("P3D Maps SDK implementation module could not be initialized.",
                ((Exception) results.get(0)).getMessage());
    }

    @Test
    public void failedAuthenticationRunsTheFailureCallbackAndReportsTheMessage() throws Exception {
        // Set before the helper is built, so the created delegate fails authentication and the
        // failure lambda runs exactly once.
        Map3DViewDelegateFactoryImpl.authenticationFailure = "invalid map id";
        Map3DViewLifecycleHelper helper = created();
        results.clear();
        waiting(helper).add(callback);
        assertTrue(StartApp.runUntil(() -> failures[0] == 1, 10000));
        assertEquals("onAuthenticationFailed: invalid map id", ((Exception) results.get(0)).getMessage());
    }

    @Test
    public void theMapKeepsItsCameraFliesAndAddsWorkingShapes() throws Exception {
        created();
        // zza is the IMap3DViewDelegate that the delivered map holds; the test drives it directly.
        IMap3DViewDelegate delegate = ((GoogleMap3D) results.get(0)).zza;
        List<Camera> seen = new ArrayList<>();
        // Each camera passed to the listener is kept, so seen counts camera moves: 2 after the zzo
        // and zzp calls below.
        delegate.zzt(new CameraChangedAdapter(seen::add));

        Camera douala = new Camera(new LatLngAltitude(4.05, 9.7, 10), 90.0, 60.0, 0.0, 800.0);
        delegate.zzo(douala);
        assertEquals(90.0, delegate.zzv().getHeading(), 0);
        Camera yaounde = new Camera(new LatLngAltitude(3.87, 11.52, 700), 0.0, 30.0, 0.0, 5000.0);
        delegate.zzp(new FlyToOptions(yaounde, 2000));
        // The camera is expected at the target right after the call, without waiting out the 2000
        // in FlyToOptions.
        assertEquals(11.52, delegate.zzv().getCenter().getLongitude(), 0);
        assertEquals(2, seen.size());

        MarkerOptions options = new MarkerOptions();
        options.setPosition(new LatLngAltitude(4.05, 9.7, 0));
        Marker marker = new Marker(delegate.zzn(options));
        marker.setLabel("Douala");
        assertEquals("Douala", marker.getLabel());
        Polygon polygon = new Polygon(delegate.zzu(new PolygonOptions()));
        polygon.setStrokeWidth(3);
        assertEquals(3, polygon.getStrokeWidth(), 0);
        // The cast requires the delegate to be the factory's ViewDelegate. Its objects should hold
        // exactly the marker and the polygon added above.
        assertEquals(2, ((Map3DViewDelegateFactoryImpl.ViewDelegate) delegate).objects.size());
    }
}
