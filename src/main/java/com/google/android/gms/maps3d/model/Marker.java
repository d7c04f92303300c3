package com.google.android.gms.maps3d.model;

import android.os.RemoteException;

import com.google.android.gms.maps3d.OnMarkerClickListener;
import com.google.android.gms.maps3d.model.internal.IMarkerDelegate;

/** A marker. */
public class Marker implements Anchorable {
  /**
   * Every call goes through this delegate, so the marker holds no state of its own and reflects
   * the delegate's current values.
   */
  protected final IMarkerDelegate delegate;

  /**
   * Constructs a new marker.
   *
   * @param delegate the delegate to which calls will be forwarded.
   */
  public Marker(IMarkerDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Returns the altitude mode which specifies how the altitude of the marker is interpreted.
   */
  public int getAltitudeMode() {
    // A RemoteException from the delegate is rethrown unchecked as IllegalStateException with the
    // cause kept; every method here follows this rule.
    try {
      return delegate.zzh();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the collision behavior of the marker. */
  public int getCollisionBehavior() {
    try {
      return delegate.zzj();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns if this marker is drawn when occluded. */
  public boolean getDrawsWhenOccluded() {
    try {
      return delegate.zzn();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the unique identifier of the marker. */
  public String getId() {
    try {
      return delegate.zze();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the label of the marker. */
  public String getLabel() {
    try {
      return delegate.zzt();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the position of the marker. */
  @Override
  public LatLngAltitude getPosition() {
    try {
      return delegate.zzv();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns whether this marker's size is preserved. */
  public boolean getSizePreserved() {
    try {
      return delegate.zzp();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the style of the marker. */
  public MarkerStyle getStyle() {
    try {
      return delegate.zzy();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the URL of an image to display as the icon of the marker. */
  public String getUrl() {
    try {
      return delegate.zzf();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns the z-index of the marker. */
  public int getZIndex() {
    try {
      return delegate.zzr();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Returns whether to draw a line from the marker to the ground. */
  public boolean isExtruded() {
    try {
      return delegate.zzl();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Removes the marker from the map. */
  public void remove() {
    try {
      // After removal the delegate is still held, and later calls still reach it.
      delegate.zzd();
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets the altitude mode for this marker.
   *
   * @param altitudeMode the altitude mode to use for interpreting altitude.
   */
  public void setAltitudeMode(int altitudeMode) {
    try {
      delegate.zzi(altitudeMode);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets a marker click listener to be notified when the marker is clicked.
   *
   * @param clickListener on marker click listener, or null to clear it.
   */
  public void setClickListener(OnMarkerClickListener clickListener) {
    try {
      // Null is passed through to clear the listener; a non-null listener is wrapped together with
      // this marker before it is handed to the delegate.
      if (clickListener == null) {
        delegate.zzx(null);
      } else {
        delegate.zzx(new zzl(this, clickListener));
      }
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets the collision behavior of the marker.
   *
   * @param collisionBehavior the collision behavior to apply to the marker.
   */
  public void setCollisionBehavior(int collisionBehavior) {
    try {
      delegate.zzk(collisionBehavior);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets whether the marker should be drawn when behind objects in the scene. */
  public void setDrawsWhenOccluded(boolean drawWhenOccluded) {
    try {
      delegate.zzo(drawWhenOccluded);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets whether to draw a line from the marker to the ground. */
  public void setExtruded(boolean extruded) {
    try {
      delegate.zzm(extruded);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the label of the marker. */
  public void setLabel(String label) {
    try {
      delegate.zzu(label);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the position of this marker. */
  public void setPosition(LatLngAltitude position) {
    try {
      delegate.zzw(position);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets whether this marker's size is preserved. */
  public void setSizePreserved(boolean sizePreserved) {
    try {
      delegate.zzq(sizePreserved);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the style of the marker. */
  public void setStyleImageView(ImageView style) {
    // The image view is handed straight to the delegate, unlike MarkerOptions, which wraps it in a
    // MarkerStyle.
    try {
      delegate.zzz(style);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sets the pin configuration for default marker.
   */
  public void setStylePinConfiguration(PinConfiguration pinConfiguration) {
    try {
      delegate.zzA(pinConfiguration);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the URL of an image to display as the icon of the marker. */
  public void setUrl(String url) {
    try {
      delegate.zzg(url);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets the z-index of the marker. */
  public void setZIndex(int zIndex) {
    try {
      delegate.zzs(zIndex);
    } catch (RemoteException e) {
      throw new IllegalStateException(e);
    }
  }
}
