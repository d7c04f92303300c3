/*
 * Mutable marker glyph that holds optional text, an int color and an optional ImageView. Instances
 * come from the static factories, since the constructor is package-private. fromColor sets only a
 * color, fromCircle uses DEFAULT_COLOR, and fromText pairs the text with a fixed color. Equality
 * and hashing use all three fields, and writeToParcel tags text, color and image as ids 1, 2 and
 * 4.
 */
package com.google.android.gms.maps3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Objects;

public final class Glyph extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Glyph> CREATOR = new zzg();
    public static final float DEFAULT_CIRCLE_RADIUS_DP = 5.0f;
    public static final int DEFAULT_COLOR = -5041134;
    public static final int DEFAULT_COLOR_ABGR = -15592269;
    public static final float X_COORDINATE_DP = 13.0f;
    public static final float Y_COORDINATE_DP = 13.0f;
    private int zzb;
    private ImageView zzc;
    private String zza;

    Glyph(String text, int color, ImageView imageView) {
        this.zza = text;
        this.zzb = color;
        this.zzc = imageView;
    }

    public static Glyph fromCircle() {
        return fromColor(DEFAULT_COLOR);
    }

    public static Glyph fromColor(int i) {
        return new Glyph(null, i, null);
    }

    public static Glyph fromText(String str) {
        // fromText does not use DEFAULT_COLOR; its color literal differs from that constant.
        return new Glyph(str, -16777216, null);
    }

    @Override
    public final boolean equals(Object obj) {
        ImageView imageView;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Glyph)) {
            return false;
        }
        Glyph glyph = (Glyph) obj;
        // Text is compared with Objects.equals, so two null texts match; colors must be exactly
        // equal.
        if (!Objects.equals(this.zza, glyph.zza) || this.zzb != glyph.zzb) {
            return false;
        }
        // Image comparison delegates to ImageView.equals, which compares resource ids; two null
        // images also match.
        imageView = this.zzc;
        if (imageView != null) {
            return imageView.equals(glyph.zzc);
        }
        return glyph.zzc == null;
    }

    public final int getColor() {
        return this.zzb;
    }

    public final ImageView getImage() {
        return this.zzc;
    }

    public final String getText() {
        return this.zza;
    }

    @Override
    public final int hashCode() {
        // Uses the same three fields as equals, so equal glyphs hash alike; Objects.hash treats a
        // null field as zero.
        return Objects.hash(this.zza, Integer.valueOf(this.zzb), this.zzc);
    }

    public final void setColor(int i) {
        this.zzb = i;
    }

    public final void setImage(ImageView imageView) {
        this.zzc = imageView;
    }

    public final void setText(String str) {
        this.zza = str;
    }

    @Override // com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, getText(), false);
        SafeParcelWriter.writeInt(parcel, 2, getColor());
        // Id 3 is not written; a reader has to look for the image under id 4.
        SafeParcelWriter.writeParcelable(parcel, 4, getImage(), i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
