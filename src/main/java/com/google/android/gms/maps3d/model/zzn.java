/*
 * Rebuilds a MarkerStyle from a SafeParcelable Parcel that holds a nested ImageView at id 1 and a
 * PinConfiguration at id 2, each built by its class's CREATOR.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzn implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
    // Each stays null when its id is absent, so MarkerStyle can receive null for one or both.
    ImageView imageView = null;
    PinConfiguration pinConfiguration = null;
    while (parcel.dataPosition() < validateObjectHeader) {
      int readHeader = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(readHeader);
      if (fieldId == 1) {
        imageView = SafeParcelReader.createParcelable(parcel, readHeader, ImageView.CREATOR);
      } else if (fieldId != 2) {
        SafeParcelReader.skipUnknownField(parcel, readHeader);
      } else {
        pinConfiguration =
            SafeParcelReader.createParcelable(parcel, readHeader, PinConfiguration.CREATOR);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
    return new MarkerStyle(imageView, pinConfiguration);
  }

  @Override
  public final Object[] newArray(int i) {
    return new MarkerStyle[i];
  }
}
