package com.google.android.gms.maps3d;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the renderer's answer to authentication; a failure is reported on the main thread.
 */
final class AuthenticationResultReceiver extends AuthenticationDoneCallbackStub {

    private final Map3DViewLifecycleHelper zza;

    AuthenticationResultReceiver(Map3DViewLifecycleHelper helper) {
        this.zza = helper;
    }

    @Override
    public void zzb() {
    }

    @Override
    public void zzc(String message) {
        // Binder calls arrive on a binder thread, so the failure report is moved to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new AuthenticationFailureReport(zza, message));
    }
}
