/*
 * Loads a factory from the maps3d dynamite module into a shared field, then uses it to create view
 * delegates and start authentication. install must report success before createRemoteDelegate is
 * called, because that method throws while the field is null; remoteAuthenticate does nothing in
 * that state.
 */
package com.google.android.gms.maps3d

import android.content.Context
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.maps3d.zze

/**
 * Methods used to load the maps3d dynamite module and to communicate with it.
 * They forward to an [IMap3DViewDelegateFactory] that is obtained from Google Play services.
 */
object Map3DInitializer {
  /**
   * Null until install succeeds. It is also null if instantiation returns no binder, even though
   * the callback is still told true in that case.
   */
  internal var factory: IMap3DViewDelegateFactory? = null
  private val logger = zze.zza(Map3DInitializer::class.java.simpleName)
  private const val VERSION = "0.2.0"

  /**
   * Installs the module, then loads the factory from the dynamite module and reports the outcome
   * to [callback].
   */
  fun install(
    clientRawContext: Context,
    callback: (Boolean) -> Unit,
  ) {
    ModuleInstaller(clientRawContext).zza(
      {
        logger.zzj().zzp("[Map3DInitializer] Install module success. Creating factory.")
        logger.zzj().zzp("[Map3DInitializer] Loading dynamite module.")
        val module =
          DynamiteModule.load(clientRawContext, DynamiteModule.PREFER_REMOTE, "com.google.android.gms.maps3d")
        logger.zzj().zzp("[Map3DInitializer] Dynamite module loaded successfully.")
        val binder = module.instantiate("com.google.android.gms.maps3d.Map3DViewDelegateFactoryImpl")
        // When the binder is in the same process, its local interface is used directly; otherwise
        // calls go through a proxy that wraps the binder.
        factory =
          if (binder == null) {
            null
          } else {
            val localInterface =
              binder.queryLocalInterface("com.google.android.gms.maps3d.IMap3DViewDelegateFactory")
            if (localInterface is IMap3DViewDelegateFactory) localInterface else Map3DViewDelegateFactoryProxy(binder)
          }
        callback(true)
      },
      { errorMessage: String ->
        logger.zzj().zzq("[Map3DInitializer] Install module failed: %s", errorMessage)
        // The callback hears false before the exception is thrown, so it learns of the failure
        // even though the throw then propagates to whatever ran this error handler.
        callback(false)
        throw IllegalStateException(
          "P3D Maps SDK module could not be found. Please update Google Play services.",
        )
      },
    )
  }

  fun createRemoteDelegate(
    clientRawContext: Context,
    options: Map3DOptions,
  ): IMap3DViewDelegate {
    logger.zzj().zzp("[Map3DInitializer] createRemoteMap3DViewDelegate")
    // The local copy means the null check and both factory calls below use the same value.
    val factory = factory
    if (factory == null) {
      throw IllegalStateException(
        "P3D Maps SDK implementation module could not be found. Please update Google Play services.",
      )
    } else {
      logger.zzj().zzp("[Map3DInitializer] createRemoteMap3DViewDelegate: factory is not null.")
      try {
        // If the newer call fails with NullPointerException, zzd is tried instead, with the same
        // context and options but without the version string.
        return factory.zzf(
          ObjectWrapper.wrap(clientRawContext),
          options,
          VERSION,
        )
      } catch (e: NullPointerException) {
        // This can happen if the dynamite module is too old to provide createDelegate.
        logger.zze().zzp("[Map3DInitializer] createDelegate AIDL method not found since module is too old.")
        return factory.zzd(ObjectWrapper.wrap(clientRawContext), options)
      }
    }
  }

  fun remoteAuthenticate(
    clientRawContext: Context,
    callback: IOnAuthenticationDoneCallback,
  ) {
    logger.zzj().zzp("[Map3DInitializer] remoteAuthenticate: authenticate start.")
    // With no factory loaded, no call is made and the callback is never invoked, but the done
    // message is still logged.
    factory?.zze(
      ObjectWrapper.wrap(clientRawContext),
      VERSION,
      callback,
    )
    logger.zzj().zzp("[Map3DInitializer] remoteAuthenticate: authenticate done.")
  }
}
