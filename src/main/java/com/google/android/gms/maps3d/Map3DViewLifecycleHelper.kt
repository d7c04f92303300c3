/*
 * Creates the 3D map view delegate only when the lifecycle helper asks for it: the module is
 * installed, a remote delegate is built and handed to the lifecycle listener. Calls to
 * getMap3DViewAsync made before then are queued, and each queued call later receives either a
 * GoogleMap3D or an error. After the delegate exists, authentication runs on a single-thread
 * executor, and onDestroy cancels that work. createDelegate has to set the listener before the
 * install callback runs, because the callback uses it.
 */
package com.google.android.gms.maps3d

import android.content.Context
import android.os.RemoteException
import android.view.ViewGroup

import com.google.android.gms.dynamic.DeferredLifecycleHelper
import com.google.android.gms.dynamic.OnDelegateCreatedListener
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.internal.maps3d.zze

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** A DeferredLifecycleHelper that supports listener registration. */
class Map3DViewLifecycleHelper(
  private val parent: ViewGroup,
  clientRawContext: Context,
  private val options: Map3DOptions,
  private val authenticationFailedCallback: () -> Unit,
) : DeferredLifecycleHelper<Map3DLifecycleDelegate>() {
  /**
   * Holds callbacks that are waiting for the delegate. Either the success loop or notifyError
   * drains them, and each one is removed as it is polled, so a drained callback is called only
   * once.
   */
  private val pendingCallbacks = java.util.concurrent.ConcurrentLinkedQueue<OnMap3DViewReadyCallback>()
  private val context: Context = clientRawContext
  private lateinit var delegateCreatedListener: OnDelegateCreatedListener<Map3DLifecycleDelegate>
  private val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
  private val dispatcher = executor.asCoroutineDispatcher()
  /**
   * The SupervisorJob keeps a failed authentication coroutine from cancelling the scope.
   */
  private val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + dispatcher)
  private val mainHandler = androidx.core.os.HandlerCompat.createAsync(android.os.Looper.getMainLooper())

  /**
   * Installs the module and creates the remote delegate. If a delegate already exists, the pending
   * callbacks receive an error instead.
   */
  private fun maybeCreateDelegate() {
    logger.zzg().zzp("[Map3DViewLifecycleHelper] maybeCreateDelegate")
    if (getDelegate() != null) {
      logger.zze().zzp("[Map3DViewLifecycleHelper] maybeCreateDelegate: called again.")
      notifyError(IllegalStateException("maybeCreateDelegate already called."))
      return
    }
    try {
      Map3DInitializer.install(context) { success ->
        if (!success) {
          notifyError(IllegalStateException("P3D Maps SDK implementation module could not be initialized."))
          return@install
        }
        logger.zzg().zzp("[Map3DViewLifecycleHelper] createDelegateInternal started.")
        // Throws IllegalStateException if the factory was not loaded; the queued callbacks get it.
        val map3dViewDelegate =
          try {
            Map3DInitializer.createRemoteDelegate(this.context, this.options)
          } catch (e: IllegalStateException) {
            notifyError(e)
            return@install
          }
        delegateCreatedListener.onDelegateCreated(Map3DLifecycleDelegate(parent, map3dViewDelegate))
        logger.zzg().zzp("[Map3DViewLifecycleHelper] invokeCallbacksOnce")
        // Invoke pending callbacks.
        while (pendingCallbacks.isNotEmpty()) {
          // The queue is concurrent, so poll can return null if another thread emptied it after
          // isNotEmpty was checked; the null check covers that case.
          val callback = pendingCallbacks.poll()
          if (callback != null) {
            // Every queued callback gets its own GoogleMap3D, and all of them wrap the same
            // delegate.
            callback.onMap3DViewReady(GoogleMap3D(map3dViewDelegate, parent))
          }
        }
        logger.zzg().zzp("[Map3DViewLifecycleHelper] createDelegateInternal done.")
        // Authenticate on the background executor.
        scope.launch {
          // The receiver is given this helper, and the companion accessors expose the helper's
          // failure callback and error reporting to it.
          Map3DInitializer.remoteAuthenticate(
            context,
            AuthenticationResultReceiver(this@Map3DViewLifecycleHelper),
          )
        }
      }
    } catch (e: DynamiteModule.LoadingException) {
      // Only LoadingException is handled here; any other exception from install propagates out of
      // createDelegate.
      logger.zzd().zzo(e).zzp("[Map3DViewLifecycleHelper] maybeCreateDelegate: failed to create delegate.")
      notifyError(e)
    }
  }

  private fun notifyError(e: Exception) {
    while (pendingCallbacks.isNotEmpty()) {
      val callback = pendingCallbacks.poll()
      if (callback != null) {
        callback.onError(e)
      }
    }
  }

  override fun createDelegate(listener: OnDelegateCreatedListener<Map3DLifecycleDelegate>) {
    logger.zzg().zzp("[Map3DViewLifecycleHelper] createDelegate")
    delegateCreatedListener = listener
    maybeCreateDelegate()
  }

  @Throws(RemoteException::class)
  fun getMap3DViewAsync(callback: OnMap3DViewReadyCallback) {
    logger.zzg().zzp("[Map3DViewLifecycleHelper] getMap3DViewAsync")
    if (getDelegate() == null) {
      logger.zzg().zzp("[Map3DViewLifecycleHelper] getMap3DViewAsync: delegate not ready.")
      // The callback waits here until delegate creation drains the queue with a map or an error.
      pendingCallbacks.add(callback)
      return
    }
    logger.zzg().zzp("[Map3DViewLifecycleHelper] getMap3DViewAsync: delegate ready.")
    // Once the delegate exists, callbacks go straight to it and skip the queue.
    getDelegate()?.zza(callback)
  }

  /** Stops the authentication thread with the view. */
  override fun onDestroy() {
    super.onDestroy()
    // Cancels the authentication coroutine first, then stops the executor from accepting new
    // tasks.
    scope.cancel()
    executor.shutdown()
  }

  companion object {
    private val logger = zze.zza("Map3DViewLifecycleHelper")

    /** The callback that runs when authentication fails. */
    @JvmStatic
    fun zze(helper: Map3DViewLifecycleHelper): () -> Unit = helper.authenticationFailedCallback

    /** Reports an error to the queued callbacks. */
    @JvmStatic
    fun zzf(helper: Map3DViewLifecycleHelper, e: Exception) = helper.notifyError(e)
  }
}
