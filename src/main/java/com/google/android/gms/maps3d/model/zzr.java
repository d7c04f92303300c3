/*
 * Hands out ids made of a fixed prefix and a counter that starts at 0 and rises by one per call,
 * so the first id from prefix "m" is m-0000000001.
 */
package com.google.android.gms.maps3d.model;

import java.util.concurrent.atomic.AtomicInteger;

public final class zzr {
    private final AtomicInteger zzb = new AtomicInteger(0);
    private final String zza;

    public zzr(String prefix) {
        this.zza = prefix;
    }

    // Returns the prefix, a dash and the next counter value zero-padded to ten digits.
    public final String zza() {
        String number = String.valueOf(this.zzb.incrementAndGet());
        // Goes negative once the number is longer than ten characters, for example after the int
        // wraps to -2147483648, and then no zeros are added.
        int padding = 10 - number.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < padding; i++) {
            builder.append("0");
        }
        builder.append(number);
        String padded = builder.toString();
        String prefix = this.zza;
        int prefixLength = prefix.length();
        StringBuilder result = new StringBuilder(prefixLength + 1 + padded.length());
        result.append(prefix);
        result.append("-");
        result.append(padded);
        return result.toString();
    }
}
