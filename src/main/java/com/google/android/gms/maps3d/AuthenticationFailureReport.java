/*
 * Runnable that reports an authentication failure to its owner: it first invokes the function the
 * owner returns from zze, then hands zzf an IllegalStateException built from the message.
 */
package com.google.android.gms.maps3d;

final class AuthenticationFailureReport implements Runnable {
    private final Map3DViewLifecycleHelper zza;

    @Override
    public final void run() {
        Map3DViewLifecycleHelper owner = this.zza;
        Map3DViewLifecycleHelper.zze(owner).invoke();
        String message = this.zzb;
        // String.valueOf turns a null message into the text null.
        String errorMessage = "onAuthenticationFailed: ".concat(String.valueOf(message));
        Map3DViewLifecycleHelper.zzf(owner, new IllegalStateException(errorMessage));
    }

    private final String zzb;

    AuthenticationFailureReport(Map3DViewLifecycleHelper owner, String message) {
        this.zza = owner;
        this.zzb = message;
    }
}
