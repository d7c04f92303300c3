/*
 * Adapts a Kotlin Function1 to a Tasks OnSuccessListener, passing each success result to the
 * function unchanged after reading ModuleInstaller.zza.
 */
package com.google.android.gms.maps3d;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

final class zzs implements OnSuccessListener {
    private final Function1 zza;

    zzs(Function1 function1) {
        this.zza = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = ModuleInstaller.zza;
        this.zza.invoke(obj);
    }
}
