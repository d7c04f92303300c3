/*
 * Adapts a remote 3D map view delegate to the LifecycleDelegate contract: most lifecycle calls are
 * forwarded to one method of the delegate, and a RemoteException from the binder is rethrown as
 * IllegalStateException. onCreateView fetches the delegate's view through an object wrapper and
 * attaches it to the parent passed to the constructor, while zza registers a readiness callback
 * that wraps the delegate it receives in a GoogleMap3D built on that same parent.
 */
package com.google.android.gms.maps3d;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * The lifecycle delegate that DeferredLifecycleHelper drives: it forwards each lifecycle call to
 * the renderer's view delegate and puts the delegate's view into the parent.
 */
public final class Map3DLifecycleDelegate implements LifecycleDelegate {

    private final ViewGroup zza;
    private final IMap3DViewDelegate zzb;

    Map3DLifecycleDelegate(ViewGroup parent, IMap3DViewDelegate delegate) {
        this.zza = parent;
        this.zzb = delegate;
    }

    /** Hands the callback a map once the delegate's view is ready. */
    void zza(OnMap3DViewReadyCallback callback) {
        try {
            // The stub runs when the delegate reports its view ready; each call builds a new
            // GoogleMap3D from the delegate passed in and this parent.
            zzb.zzm(new Map3DViewReadyCallbackStub() {
                @Override
                public void zzb(IMap3DViewDelegate delegate) {
                    callback.onMap3DViewReady(new GoogleMap3D(delegate, zza));
                }
            });
        } catch (RemoteException e) {
            // A failed registration is not routed to callback.onError; the caller gets an
            // unchecked exception instead.
            throw new IllegalStateException(e);
        }
    }

    private interface Call {
        void run() throws RemoteException;
    }

    /**
     * Lets each lifecycle method state its remote call as a lambda or method reference while
     * sharing one conversion of RemoteException into IllegalStateException.
     */
    private static void forward(Call call) {
        try {
            call.run();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onInflate(Activity activity, Bundle options, Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forward(() -> zzb.zzd(savedInstanceState));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = (View) ObjectWrapper.unwrap(zzb.zzj());
            // The view is added only when it has no parent, so a later onCreateView returning the
            // same view does not make addView throw; a null view is returned without being added.
            if (view != null && view.getParent() == null) {
                zza.addView(view);
            }
            return view;
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        forward(zzb::zzk);
    }

    @Override
    public void onResume() {
        forward(zzb::zze);
    }

    @Override
    public void onPause() {
        forward(zzb::zzf);
    }

    @Override
    public void onStop() {
        forward(zzb::zzl);
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDestroy() {
        forward(zzb::zzg);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        forward(() -> zzb.zzi(outState));
    }

    @Override
    public void onLowMemory() {
        forward(zzb::zzh);
    }
}
