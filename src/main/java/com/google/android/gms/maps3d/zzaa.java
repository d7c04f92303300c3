package com.google.android.gms.maps3d;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Singleton with no state; always returns Unit.
 */
final class zzaa implements Function0 {
    static final zzaa zza = new zzaa();

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reading the field makes sure ModuleInstaller is initialized.
        int i = ModuleInstaller.zza;
        return Unit.INSTANCE;
    }

    private zzaa() {
    }
}
