package com.google.android.gms.maps3d;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Same adapter as zzs, kept as a separate class.
 */
final class zzv implements OnSuccessListener {
    private final Function1 zza;

    zzv(Function1 function1) {
        this.zza = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Reading ModuleInstaller.zza forces that class to load; the value itself is unused.
        int i = ModuleInstaller.zza;
        this.zza.invoke(obj);
    }
}
