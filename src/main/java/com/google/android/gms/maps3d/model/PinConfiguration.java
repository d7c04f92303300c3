/*
 * Holds the look of a map pin (background color, border color, scale and glyph) as a mutable value
 * that can be sent across a process boundary as a safe parcel. Values come in through the
 * no-argument constructor, the four-argument constructor, the setters or the nested Builder. The
 * Builder starts from the same values as the no-argument constructor, so both routes begin with
 * the same pin. equals and hashCode cover all four fields, and writeToParcel writes the same four
 * under fixed field numbers.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;

public class PinConfiguration extends AbstractSafeParcelable {
    public static final int BITMAP_LENGTH_DP = 37;
    public static final int BITMAP_WIDTH_DP = 26;
    public static final int DEFAULT_BACKGROUND_COLOR = -1424587;
    public static final int DEFAULT_BACKGROUND_COLOR_ABGR = -13286422;
    public static final int DEFAULT_BORDER_COLOR = -3857889;
    public static final int DEFAULT_BORDER_COLOR_ABGR = -14736699;
    public static final float DEFAULT_SCALE = 1.0f;
    /**
     * Parcelable uses this to read instances back from a parcel.
     */
    public static final Parcelable.Creator<PinConfiguration> CREATOR = new zzs();
    private int zza;
    private int zzb;
    private Glyph zzd;
    private float zzc;

    /**
     * Collects the four values and passes them to the four-argument constructor in build. Each
     * setter returns the same builder for chaining. build can be called more than once, and each
     * call gives a new pin that holds the builder's current glyph reference.
     */
    public static final class Builder {
        private int zza = PinConfiguration.DEFAULT_BACKGROUND_COLOR;
        private int zzb = PinConfiguration.DEFAULT_BORDER_COLOR;
        private float zzc = 1.0f;
        /**
         * setGlyph accepts null and passes it through unchanged to the pin that build creates.
         */
        private Glyph zzd = Glyph.fromCircle();

        public PinConfiguration build() {
            return new PinConfiguration(this.zza, this.zzb, this.zzc, this.zzd);
        }

        public Builder setBackgroundColor(int color) {
            this.zza = color;
            return this;
        }

        public Builder setBorderColor(int color) {
            this.zzb = color;
            return this;
        }

        public Builder setGlyph(Glyph glyph) {
            this.zzd = glyph;
            return this;
        }

        public Builder setScale(float scale) {
            this.zzc = scale;
            return this;
        }
    }

    public PinConfiguration() {
        this.zza = DEFAULT_BACKGROUND_COLOR;
        this.zzb = DEFAULT_BORDER_COLOR;
        this.zzc = 1.0f;
        this.zzd = Glyph.fromCircle();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PinConfiguration) {
            PinConfiguration pinConfiguration = (PinConfiguration) obj;
            // The three numeric fields must all match before the glyphs are compared at all.
            if (this.zza == pinConfiguration.zza && this.zzb == pinConfiguration.zzb && this.zzc == pinConfiguration.zzc) {
                Glyph glyph = this.zzd;
                Glyph otherGlyph = pinConfiguration.zzd;
                // Two pins whose glyphs are both null are equal, and a null glyph never equals a
                // non-null one.
                return glyph == null ? otherGlyph == null : glyph.equals(otherGlyph);
            }
        }
        return false;
    }

    public int getBackgroundColor() {
        return this.zza;
    }

    public int getBorderColor() {
        return this.zzb;
    }

    public Glyph getGlyph() {
        return this.zzd;
    }

    public float getScale() {
        return this.zzc;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Boxes the primitives so Arrays.hashCode can combine the same four fields that equals
        // uses, and a null glyph contributes 0. Every setter changes one of these fields, so a pin
        // stored as a hash key must not be changed while it is stored.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.zza), Integer.valueOf(this.zzb), Float.valueOf(this.zzc), this.zzd});
    }

    public void setBackgroundColor(int color) {
        this.zza = color;
    }

    public void setBorderColor(int color) {
        this.zzb = color;
    }

    public void setGlyph(Glyph glyph) {
        this.zzd = glyph;
    }

    public void setScale(float scale) {
        this.zzc = scale;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the start position that finishObjectHeader needs in order to
        // fill in the length, so every field write must sit between these two calls.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Each value is tagged with its number from 1 to 4, and the fields are read through the
        // getters, so a getter override changes what gets written.
        SafeParcelWriter.writeInt(parcel, 1, getBackgroundColor());
        SafeParcelWriter.writeInt(parcel, 2, getBorderColor());
        SafeParcelWriter.writeFloat(parcel, 3, getScale());
        SafeParcelWriter.writeParcelable(parcel, 4, getGlyph(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Stores each argument as given with no checks, so a null glyph or any scale value is kept.
     */
    public PinConfiguration(int backgroundColor, int borderColor, float scale, Glyph glyph) {
        this.zza = backgroundColor;
        this.zzb = borderColor;
        this.zzc = scale;
        this.zzd = glyph;
    }
}
