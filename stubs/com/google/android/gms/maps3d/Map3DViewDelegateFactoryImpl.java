package com.google.android.gms.maps3d;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps3d.model.Camera;
import com.google.android.gms.maps3d.model.CameraRestriction;
import com.google.android.gms.maps3d.model.FlyAroundOptions;
import com.google.android.gms.maps3d.model.FlyToOptions;
import com.google.android.gms.maps3d.model.MarkerOptions;
import com.google.android.gms.maps3d.model.ModelOptions;
import com.google.android.gms.maps3d.model.PolygonOptions;
import com.google.android.gms.maps3d.model.PolylineOptions;
import com.google.android.gms.maps3d.model.internal.IMarkerDelegate;
import com.google.android.gms.maps3d.model.internal.IModelDelegate;
import com.google.android.gms.maps3d.model.internal.IOnCameraAnimationEndListener;
import com.google.android.gms.maps3d.model.internal.IOnCameraChangedListener;
import com.google.android.gms.maps3d.model.internal.IOnDrawingStateChangedListener;
import com.google.android.gms.maps3d.model.internal.IOnMap3DClickListener;
import com.google.android.gms.maps3d.model.internal.IOnMapReadyListener;
import com.google.android.gms.maps3d.model.internal.IOnMapSteadyListener;
import com.google.android.gms.maps3d.model.internal.IPolygonDelegate;
import com.google.android.gms.maps3d.model.internal.IPolylineDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the map renderer that Play services' maps3d module provides (a host that isn't
 * rebuilt here): a local binder whose view delegate keeps what it is given (camera, restriction,
 * mode, markers, polygons, polylines, models, listeners) and draws nothing. Its listeners hear
 * that the map is ready and steady at once, and of each camera change. Tests and the example only.
 */
public final class Map3DViewDelegateFactoryImpl extends com.google.android.gms.internal.maps3d.BaseStub
        implements IMap3DViewDelegateFactory {

    /** When set, authentication fails with this message; a test sets it. */
    public static String authenticationFailure;

    public Map3DViewDelegateFactoryImpl() {
        super("com.google.android.gms.maps3d.IMap3DViewDelegateFactory");
    }

    @Override
    public IMap3DViewDelegate zzd(IObjectWrapper context, Map3DOptions options) {
        return new ViewDelegate(context, options);
    }

    @Override
    public IMap3DViewDelegate zzf(IObjectWrapper context, Map3DOptions options, String version) {
        // The version argument is ignored, and the delegate is built exactly as zzd builds it.
        return new ViewDelegate(context, options);
    }

    @Override
    public void zze(IObjectWrapper context, String version, IOnAuthenticationDoneCallback callback)
            throws RemoteException {
        // Authentication succeeds at once unless authenticationFailure is set, and no API key is
        // ever checked, whereas Play services verifies the app's API key.
        if (authenticationFailure == null) {
            callback.zzb();
        } else {
            callback.zzc(authenticationFailure);
        }
    }

    /** The delegate of one map view. */
    public static final class ViewDelegate extends com.google.android.gms.internal.maps3d.BaseStub
            implements IMap3DViewDelegate {
        public Camera camera;
        public CameraRestriction restriction;
        public int mode;
        public final List<Object> objects = new ArrayList<>();
        private final View view;
        private IOnCameraChangedListener cameraListener;
        private IOnCameraAnimationEndListener animationListener;

        ViewDelegate(IObjectWrapper context, Map3DOptions options) {
            super("com.google.android.gms.maps3d.IMap3DViewDelegate");
            view = new View((android.content.Context) ObjectWrapper.unwrap(context));
            camera = options.getCamera();
            restriction = options.getCameraRestriction();
            mode = options.getMode();
        }

        private void moveTo(Camera to) throws RemoteException {
            camera = to;
            if (cameraListener != null) cameraListener.zzb(to);
            if (animationListener != null) animationListener.zzb();
        }

        @Override public void zzA() { }
        @Override public void zzB(IOnMap3DClickListener listener) { objects.add(listener); }
        @Override public void zzC(IOnCameraAnimationEndListener listener) { animationListener = listener; }
        /**
         * Calls the ready listener at once, before anything is drawn, where the real map calls
         * back only once it has loaded.
         */
        @Override public void zzD(IOnMapReadyListener listener) throws RemoteException { listener.zzb(0); }
        @Override public void zzE(IOnMapSteadyListener listener) throws RemoteException { listener.zzb(true); }
        @Override public void zzF(IOnDrawingStateChangedListener listener) { objects.add(listener); }
        @Override public void zzG(String value) { }
        @Override public void zzH(String value) { }
        @Override public IMarkerDelegate zzI(MarkerOptions options) { return zzn(options); }
        @Override public void zzd(Bundle state) { }
        @Override public void zze() { }
        @Override public void zzf() { }
        @Override public void zzg() { }
        @Override public void zzh() { }
        @Override public void zzi(Bundle state) { }
        /**
         * The view handed back is a plain empty View, where the real renderer gives a view that
         * draws the 3D map.
         */
        @Override public IObjectWrapper zzj() { return ObjectWrapper.wrap(view); }
        @Override public void zzk() { }
        @Override public void zzl() { }
        @Override public void zzm(IOnMap3DViewReadyCallback callback) throws RemoteException { callback.zzb(this); }

        @Override
        public IMarkerDelegate zzn(MarkerOptions options) {
            objects.add(options);
            return com.google.android.gms.maps3d.model.internal.zzb.zzb(
                    new Shape("IMarkerDelegate", 21, 20, 19, 16, 15, 18, 17, 4, 3));
        }

        @Override public void zzo(Camera to) throws RemoteException { moveTo(to); }
        /**
         * Jumps straight to the end camera and reports the animation ended at once, where the real
         * map flies there over the options' duration.
         */
        @Override public void zzp(FlyToOptions options) throws RemoteException { moveTo(options.getEndCamera()); }
        /**
         * Moves the camera to the orbit's center and ends at once, with no circling, where the
         * real map flies around that point.
         */
        @Override public void zzq(FlyAroundOptions options) throws RemoteException { moveTo(options.getCenter()); }

        @Override
        public IModelDelegate zzr(ModelOptions options) {
            objects.add(options);
            return com.google.android.gms.maps3d.model.internal.zzd.zzb(new Shape("IModelDelegate", 13, 4, 3));
        }

        @Override
        public IPolylineDelegate zzs(PolylineOptions options) {
            objects.add(options);
            return com.google.android.gms.maps3d.model.internal.zzr.zzb(new Shape("IPolylineDelegate", 21, 10, 9));
        }

        @Override public void zzt(IOnCameraChangedListener listener) { cameraListener = listener; }

        @Override
        public IPolygonDelegate zzu(PolygonOptions options) {
            objects.add(options);
            return com.google.android.gms.maps3d.model.internal.zzp.zzb(new Shape("IPolygonDelegate", 23, 14, 13));
        }

        @Override public Camera zzv() { return camera; }
        @Override public CameraRestriction zzw() { return restriction; }
        @Override public void zzx(CameraRestriction to) { restriction = to; }
        @Override public void zzy(int to) { mode = to; }
        @Override public int zzz() { return mode; }
    }

    /**
     * A shape on the map behind its binder: what a setter is given, its paired getter hands back;
     * the click listener it is given is kept.
     */
    public static final class Shape extends Binder {
        private final String descriptor;
        private final int listenerCode;
        private final Map<Integer, Integer> getterOf = new HashMap<>();
        private final Map<Integer, Parcel> values = new HashMap<>();
        public IBinder clickListener;

        Shape(String name, int listenerCode, int... setterGetterPairs) {
            this.descriptor = "com.google.android.gms.maps3d.model.internal." + name;
            this.listenerCode = listenerCode;
            for (int i = 0; i < setterGetterPairs.length; i += 2) {
                getterOf.put(setterGetterPairs[i], setterGetterPairs[i + 1]);
            }
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(descriptor);
            if (code == listenerCode) {
                clickListener = data.readStrongBinder();
            } else if (getterOf.containsKey(code)) {
                Parcel value = Parcel.obtain();
                value.appendFrom(data, data.dataPosition(), data.dataAvail());
                values.put(getterOf.get(code), value);
            }
            reply.writeNoException();
            Parcel value = values.get(code);
            if (value != null) reply.appendFrom(value, 0, value.dataSize());
            return true;
        }
    }
}
