package com.google.android.gms.maps3d;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared no-op function that always returns Unit.
 */
final class zzy implements Function0 {
    static final zzy zza = new zzy();

    private zzy() {
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Value unused; the read only touches ModuleInstaller.
        int i = ModuleInstaller.zza;
        return Unit.INSTANCE;
    }
}
