/*
 * Makes sure the maps3d dynamic module can be used before reporting success. A local or remote
 * module version above 0 succeeds at once; otherwise Play services is asked whether the module is
 * available, and if not an install is requested. A failure of either the availability task or the
 * install task calls onFailure with the exception's message.
 */
package com.google.android.gms.maps3d;

import android.content.Context;

import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.dynamite.DynamiteModule;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Makes sure the maps3d module is there: at once when a version of it is present, else through
 * Play services' module-install API, reporting a failure's message.
 */
final class ModuleInstaller {

    static final int zza = 0;
    private static final String MODULE = "com.google.android.gms.maps3d";

    private final Context context;

    ModuleInstaller(Context context) {
        this.context = context;
    }

    void zza(Function0<Unit> onSuccess, Function1<String, Unit> onFailure) {
        // DynamiteModule reports 0 when it finds no version, so either positive version skips the
        // module-install client.
        if (DynamiteModule.getLocalVersion(context, MODULE) > 0
                || DynamiteModule.getRemoteVersion(context, MODULE) > 0) {
            onSuccess.invoke();
            return;
        }
        ModuleInstallClient client = ModuleInstall.getClient(context);
        client.areModulesAvailable(new Maps3dModuleApi())
                .addOnSuccessListener(new zzs(response -> {
                    // When the availability check says the module is there, success is reported
                    // without installing.
                    if (((ModuleAvailabilityResponse) response).areModulesAvailable()) {
                        onSuccess.invoke();
                    } else {
                        // The install request names the same module API as the check; success of
                        // the install task calls onSuccess with no further check, and on failure
                        // String.valueOf turns a null message into the text null.
                        client.installModules(ModuleInstallRequest.newBuilder().addApi(new Maps3dModuleApi()).build())
                                .addOnSuccessListener(new zzv(installed -> onSuccess.invoke()))
                                .addOnFailureListener(e -> onFailure.invoke(String.valueOf(e.getMessage())));
                    }
                    return Unit.INSTANCE;
                }))
                .addOnFailureListener(e -> onFailure.invoke(String.valueOf(e.getMessage())));
    }
}
