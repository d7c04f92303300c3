/*
 * Tests the 3D-maps model and binder layer in three parts. roundTrip writes each model, reads it
 * back through its CREATOR and compares the marshalled bytes, so a field that is dropped or
 * reordered fails even without an equals method. RemoteDelegate is a Binder that answers the calls
 * of Marker, Model, Polygon and Polyline by replaying each setter's arguments to its paired
 * getter. The adapter test sends raw transactions to listener adapters and checks which listener
 * methods they reach.
 */
package com.google.android.gms.maps3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps3d.model.*;
import com.google.android.gms.maps3d.model.internal.zzb;
import com.google.android.gms.maps3d.model.internal.zzd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class Maps3dLibraryTest {

    private static byte[] marshall(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // The bytes are taken out before recycle returns the parcel to the pool.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    /** Writes the value, reads it back through its CREATOR and checks that it writes the same. */
    private static void roundTrip(Parcelable value, Parcelable.Creator<?> creator) {
        byte[] written = marshall(value);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(written, 0, written.length);
        // unmarshall leaves the position at the end, so it is rewound before the creator reads.
        parcel.setDataPosition(0);
        Parcelable back = (Parcelable) creator.createFromParcel(parcel);
        // Catches a creator that returns a different type; the byte comparison below then checks
        // every written field.
        assertEquals(value.getClass(), back.getClass());
        assertArrayEquals(value.getClass().getSimpleName(), written, marshall(back));
    }

    @Test
    public void everyModelComesBackEqualThroughItsCreator() {
        LatLngAltitude here = new LatLngAltitude(4.05, 9.7, 120);
        Camera camera = new Camera(here, 30.0, 60.0, 0.0, 1500.0);
        LatLngBounds bounds = new LatLngBounds(4.1, 9.8, 4.0, 9.6);
        Glyph glyph = Glyph.fromColor(0xFF00FF00);
        PinConfiguration pin = PinConfiguration.builder().setBackgroundColor(0xFFFF0000).setGlyph(glyph).build();
        MarkerOptions marker = new MarkerOptions();
        marker.setId("m1");
        marker.setLabel("Douala");
        marker.setPosition(here);
        marker.setStyle(pin);
        PolygonOptions polygon = new PolygonOptions();
        polygon.setPath(Arrays.asList(here, new LatLngAltitude(4.1, 9.7, 0), new LatLngAltitude(4.1, 9.8, 0)));
        polygon.setInnerPaths(List.of(new Hole(List.of(here, new LatLngAltitude(4.06, 9.71, 0)))));
        PolylineOptions polyline = new PolylineOptions();
        polyline.setPath(List.of(here, new LatLngAltitude(4.2, 9.9, 10)));
        ModelOptions model = new ModelOptions();
        model.setUrl("https://models.example/hut.glb");
        model.setPosition(here);
        model.setOrientation(new Orientation(10, 20, 30));
        model.setScale(new Vector3D(1, 2, 3));

        roundTrip(camera, Camera.CREATOR);
        roundTrip(here, LatLngAltitude.CREATOR);
        roundTrip(bounds, LatLngBounds.CREATOR);
        roundTrip(new BoundingBox(1, 2, 3, 4), BoundingBox.CREATOR);
        roundTrip(new Orientation(10, 20, 30), Orientation.CREATOR);
        roundTrip(marker, MarkerOptions.CREATOR);
        // ImageView here is the maps model class from the wildcard import, not
        // android.widget.ImageView; the same holds on the ImageView line below.
        roundTrip(new MarkerStyle(new ImageView(7), pin), MarkerStyle.CREATOR);
        roundTrip(pin, PinConfiguration.CREATOR);
        roundTrip(glyph, Glyph.CREATOR);
        roundTrip(polygon, PolygonOptions.CREATOR);
        roundTrip(polyline, PolylineOptions.CREATOR);
        // An options object with nothing set must also round-trip.
        roundTrip(new PolylineOptions(), PolylineOptions.CREATOR);
        roundTrip(model, ModelOptions.CREATOR);
        roundTrip(new FlyToOptions(camera, 3000), FlyToOptions.CREATOR);
        roundTrip(new FlyAroundOptions(camera, 5000, 2.5), FlyAroundOptions.CREATOR);
        roundTrip(new CameraRestriction(10.0, 9000.0, 0.0, 360.0, 0.0, 80.0, bounds), CameraRestriction.CREATOR);
        roundTrip(new Vector3D(1, 2, 3), Vector3D.CREATOR);
        roundTrip(new ImageView(42), ImageView.CREATOR);
    }

    /**
     * A delegate on the other side of the binder: a setter's arguments are kept and handed back
     * by the getter it is paired with, and each listener it is given is kept.
     */
    private static final class RemoteDelegate extends Binder {
        /**
         * Maps a setter's transaction code to the code of its paired getter.
         */
        final Map<Integer, Integer> getterOf = new HashMap<>();
        /**
         * Keyed by getter code; holds the argument bytes of the latest matching setter call,
         * replayed on every read.
         */
        final Map<Integer, Parcel> stored = new HashMap<>();
        final List<IBinder> listeners = new ArrayList<>();
        /**
         * Every transaction code received, in order; the test reads the last one after remove().
         */
        final List<Integer> codes = new ArrayList<>();
        final String descriptor;
        final int listenerCode;

        RemoteDelegate(String descriptor, int listenerCode, int... setterGetterPairs) {
            this.descriptor = descriptor;
            this.listenerCode = listenerCode;
            // Codes come in setter, getter pairs, so the count must be even; for the marker, 20
            // feeds 19 and 16 feeds 15.
            for (int i = 0; i < setterGetterPairs.length; i += 2) getterOf.put(setterGetterPairs[i], setterGetterPairs[i + 1]);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Besides checking the token, this consumes it, so the data position sits at the first
            // argument when the arguments are copied below.
            data.enforceInterface(descriptor);
            codes.add(code);
            if (code == listenerCode) {
                listeners.add(data.readStrongBinder());
            } else if (getterOf.containsKey(code)) {
                Parcel arguments = Parcel.obtain();
                // Copies only the bytes after the token, the setter's arguments, so a getter reply
                // holds exactly what the setter wrote.
                arguments.appendFrom(data, data.dataPosition(), data.dataAvail());
                stored.put(getterOf.get(code), arguments);
            }
            reply.writeNoException();
            Parcel answer = stored.get(code);
            // A getter answers with the stored arguments after the no-exception header. This works
            // only when the setter and getter use the same wire format; a code with nothing stored
            // replies with the header alone.
            if (answer != null) reply.appendFrom(answer, 0, answer.dataSize());
            return true;
        }

        /** Taps the listener last given, as a click on the map would. */
        void click(String descriptor) throws Exception {
            // Sends code 1 carrying only the interface token to the most recent listener;
            // readException rethrows any failure reported back.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInterfaceToken(descriptor);
            listeners.get(listeners.size() - 1).transact(1, data, reply, 0);
            reply.readException();
        }
    }

    @Test
    public void wrappersDriveTheirDelegatesAcrossTheBinder() throws Exception {
        LatLngAltitude there = new LatLngAltitude(3.87, 11.52, 700);
        int[] clicks = new int[4];

        // Listener code 21 and two setter/getter pairs, enough for both position and z-index to
        // read back.
        RemoteDelegate markerSide = new RemoteDelegate("com.google.android.gms.maps3d.model.internal.IMarkerDelegate", 21, 20, 19, 16, 15);
        Marker marker = new Marker(zzb.zzb(markerSide));
        marker.setPosition(there);
        marker.setZIndex(5);
        assertEquals(11.52, marker.getPosition().getLongitude(), 0);
        assertEquals(5, marker.getZIndex());
        // setClickListener is expected to send the listener binder on code 21, which click() then
        // calls; clicks[0] should become 1.
        marker.setClickListener(() -> clicks[0]++);
        markerSide.click("com.google.android.gms.maps3d.model.internal.IOnMarkerClickListener");

        RemoteDelegate modelSide = new RemoteDelegate("com.google.android.gms.maps3d.model.internal.IModelDelegate", 13, 4, 3);
        Model model = new Model(zzd.zzb(modelSide));
        model.setPosition(there);
        assertEquals(700, model.getPosition().getAltitude(), 0);
        model.setClickListener(() -> clicks[1]++);
        modelSide.click("com.google.android.gms.maps3d.model.internal.IOnModelClickListener");

        RemoteDelegate polygonSide = new RemoteDelegate("com.google.android.gms.maps3d.model.internal.IPolygonDelegate", 23, 14, 13);
        Polygon polygon = new Polygon(com.google.android.gms.maps3d.model.internal.zzp.zzb(polygonSide));
        polygon.setStrokeWidth(4.5);
        assertEquals(4.5, polygon.getStrokeWidth(), 0);
        polygon.setClickListener(() -> clicks[2]++);
        polygonSide.click("com.google.android.gms.maps3d.model.internal.IOnPolygonClickListener");

        RemoteDelegate polylineSide = new RemoteDelegate("com.google.android.gms.maps3d.model.internal.IPolylineDelegate", 21, 10, 9);
        Polyline polyline = new Polyline(com.google.android.gms.maps3d.model.internal.zzr.zzb(polylineSide));
        polyline.setStrokeWidth(2.0);
        assertEquals(2.0, polyline.getStrokeWidth(), 0);
        polyline.setClickListener(() -> clicks[3]++);
        polylineSide.click("com.google.android.gms.maps3d.model.internal.IOnPolylineClickListener");

        // Each wrapper's listener must have fired exactly once.
        assertArrayEquals(new int[]{1, 1, 1, 1}, clicks);
        marker.remove();
        // remove() is expected to be the last transaction and to use code 1.
        assertEquals(1, (int) markerSide.codes.get(markerSide.codes.size() - 1));
    }

    /**
     * Writes the token and arguments, requires transact to accept the code, and rewinds the reply
     * before readException reads its header.
     */
    private static Parcel call(IInterface stub, String descriptor, int code, java.util.function.Consumer<Parcel> args)
            throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        args.accept(data);
        assertTrue(stub.asBinder().transact(code, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void adaptersTurnIncomingCallsIntoListenerCalls() throws Exception {
        String prefix = "com.google.android.gms.maps3d.model.internal.";
        Camera camera = new Camera(new LatLngAltitude(1, 2, 3), 10.0, 20.0, 0.0, 500.0);
        Object[] got = new Object[4];

        call(new CameraChangedAdapter(c -> got[0] = c), prefix + "IOnCameraChangedListener", 1,
                p -> com.google.android.gms.internal.maps3d.ParcelHelpers.zzc(p, camera));
        // Compared as marshalled bytes, as in roundTrip, so no equals method is needed.
        assertArrayEquals(marshall(camera), marshall((Camera) got[0]));

        call(new CameraAnimationEndListenerAdapter(() -> got[1] = "ended"), prefix + "IOnCameraAnimationEndListener", 1, p -> { });
        assertEquals("ended", got[1]);

        call(new MapReadyListenerAdapter(time -> got[2] = time), prefix + "IOnMapReadyListener", 1, p -> p.writeDouble(12.5));
        assertEquals(12.5, got[2]);

        // The int 1 is expected to arrive at the listener as true.
        call(new MapSteadyListenerAdapter(steady -> got[3] = steady), prefix + "IOnMapSteadyListener", 1, p -> p.writeInt(1));
        assertEquals(true, got[3]);
    }
}
