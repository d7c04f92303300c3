/*
 * Carries a 3D map view's start settings across processes in the SafeParcelable format.
 * writeToParcel writes each field under a fixed id from 1 to 5 inside an object header, and
 * CREATOR reads fields back by id in whatever order they arrive, skipping ids it does not know.
 * The two sides must use the same id for each field, since the reader assigns by id alone.
 */
package com.google.android.gms.maps3d;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.maps3d.model.Camera;
import com.google.android.gms.maps3d.model.CameraRestriction;

/**
 * What a 3D map view starts with, as its Map3DViewAttrs attributes give it: the map id, the mode,
 * whether the default UI is off, the first camera and the camera restriction.
 */
public class Map3DOptions extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Map3DOptions> CREATOR = new Parcelable.Creator<Map3DOptions>() {
        @Override
        public Map3DOptions createFromParcel(Parcel parcel) {
            // Reads the object header and returns the parcel position where this object's fields
            // end; the loop below reads until it reaches that position.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            Map3DOptions options = new Map3DOptions();
            // A field that is absent keeps the no-argument constructor's default: null for mapId,
            // camera and restriction, 0 for mode and false for defaultUiDisabled.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        options.mapId = SafeParcelReader.createString(parcel, header);
                        break;
                    case 2:
                        options.mode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        options.defaultUiDisabled = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 4:
                        options.camera = SafeParcelReader.createParcelable(parcel, header, Camera.CREATOR);
                        break;
                    case 5:
                        options.cameraRestriction =
                                SafeParcelReader.createParcelable(parcel, header, CameraRestriction.CREATOR);
                        break;
                    default:
                        // An unknown id is skipped by the length in its header, so a parcel
                        // carrying extra fields still reads.
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws when reading did not stop exactly at the object's end, as when a field's
            // length ran past it.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return options;
        }

        @Override
        public Map3DOptions[] newArray(int size) {
            return new Map3DOptions[size];
        }
    };

    private String mapId;
    private int mode;
    private boolean defaultUiDisabled;
    private Camera camera;
    private CameraRestriction cameraRestriction;

    public Map3DOptions() {
    }

    public Map3DOptions(String mapId, int mode, boolean defaultUiDisabled, Camera camera,
                        CameraRestriction cameraRestriction) {
        this.mapId = mapId;
        this.mode = mode;
        this.defaultUiDisabled = defaultUiDisabled;
        this.camera = camera;
        this.cameraRestriction = cameraRestriction;
    }

    public int getMode() {
        return mode;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraRestriction getCameraRestriction() {
        return cameraRestriction;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // With writeNull false a null mapId is left out entirely, so on reading field 1 is absent
        // and mapId stays null.
        SafeParcelWriter.writeString(parcel, 1, mapId, false);
        SafeParcelWriter.writeInt(parcel, 2, mode);
        SafeParcelWriter.writeBoolean(parcel, 3, defaultUiDisabled);
        // Nested parcelables are written through their own writeToParcel with the same flags; a
        // null camera or restriction is omitted, like mapId.
        SafeParcelWriter.writeParcelable(parcel, 4, camera, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, cameraRestriction, flags, false);
        // Writes the object's total length back at the header position, which validateObjectHeader
        // uses on the other side to find the end.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
