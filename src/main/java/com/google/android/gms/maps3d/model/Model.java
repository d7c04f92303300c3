package com.google.android.gms.maps3d.model;

import android.os.RemoteException;

import com.google.android.gms.maps3d.OnModelClickListener;
import com.google.android.gms.maps3d.model.internal.IModelDelegate;

/** A model. */
public class Model {
  /**
   * State lives behind the delegate; this class only forwards calls.
   */
  protected final IModelDelegate delegate;

  /**
   * Constructs a new model.
   *
   * @param delegate The delegate to which calls will be forwarded.
   */
  public Model(IModelDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the altitude mode which specifies how the altitude of the model is interpreted.
   */
  public int getAltitudeMode() {
    // A RemoteException is rethrown as IllegalStateException with the cause kept, as in every
    // method here.
    try {
      return delegate.zzj();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the unique identifier of the model. */
  public String getId() {
    try {
      return delegate.zze();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the orientation of the model. */
  public Orientation getOrientation() {
    try {
      return delegate.zzn();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the position of the model. */
  public LatLngAltitude getPosition() {
    try {
      return delegate.zzf();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the scale of the model along each axis. */
  public Vector3D getScale() {
    try {
      return delegate.zzl();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the URL pointing to the model's data. */
  public String getUrl() {
    try {
      return delegate.zzh();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Removes the model from the map. */
  public void remove() {
    try {
      delegate.zzd();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets the altitude mode for this model.
   *
   * @param altitudeMode the altitude mode to use for interpreting altitude.
   */
  public void setAltitudeMode(int altitudeMode) {
    try {
      delegate.zzk(altitudeMode);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets a model click listener to be notified when the model is clicked.
   *
   * @param clickListener on model click listener, or null to clear it.
   */
  public void setClickListener(OnModelClickListener clickListener) {
    try {
      // Null clears the listener; otherwise the listener is wrapped with this model so the
      // callback can refer back to it.
      if (clickListener == null) {
        delegate.zzp(null);
      } else {
        delegate.zzp(new zzo(this, clickListener));
      }
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the orientation of the model. */
  public void setOrientation(Orientation orientation) {
    try {
      delegate.zzo(orientation);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the position of the model. */
  public void setPosition(LatLngAltitude position) {
    try {
      delegate.zzg(position);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the scale of the model along each axis. */
  public void setScale(Vector3D scale) {
    try {
      delegate.zzm(scale);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the URL of the model's data. */
  public void setUrl(String url) {
    try {
      delegate.zzi(url);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }
}
