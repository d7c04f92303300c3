package com.google.android.gms.maps3d;

import android.widget.FrameLayout;

import com.google.android.gms.maps3d.model.Camera;
import com.google.android.gms.maps3d.model.LatLngAltitude;
import com.google.android.gms.maps3d.model.Marker;
import com.google.android.gms.maps3d.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example (README): a library caller creates a 3D map with the lifecycle helper, over the
 * Play services stand-in, and adds a marker. Run with: mvn -q test -Dtest=Map3DExample
 */
@RunWith(RobolectricTestRunner.class)
public class Map3DExample {

    @Test
    public void createTheMapAndAddAMarker() throws Exception {
        Camera douala = new Camera(new LatLngAltitude(4.05, 9.7, 0), 0.0, 45.0, 0.0, 2000.0);
        Map3DViewLifecycleHelper helper = new Map3DViewLifecycleHelper(
                new FrameLayout(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication(),
                new Map3DOptions("example-map", 1, false, douala, null), () -> kotlin.Unit.INSTANCE);
        helper.getMap3DViewAsync(new OnMap3DViewReadyCallback() {
            @Override
            public void onMap3DViewReady(GoogleMap3D map) {
                try {
                    LatLngAltitude douala = new LatLngAltitude(4.0511, 9.7679, 0);
                    MarkerOptions options = new MarkerOptions();
                    options.setPosition(douala);
                    Marker marker = new Marker(map.zza.zzn(options));
                    marker.setPosition(douala);
                    marker.setLabel("Douala");
                    System.out.println("Map ready; marker \"" + marker.getLabel() + "\" added at "
                            + marker.getPosition().getLatitude() + ", " + marker.getPosition().getLongitude());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void onError(Exception error) {
                System.out.println("Map failed: " + error);
            }
        });
        helper.onCreate(null);
    }
}
