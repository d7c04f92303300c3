/*
 * Binder callback type that adds no methods of its own to IInterface.
 */
package com.google.android.gms.maps3d.model.internal;

import android.os.IInterface;

public interface IOnFirstSceneListener extends IInterface {
}
