package com.google.android.gms.internal.maps3d;

import android.util.Log;

/**
 * The library's logger: zza names it; zzd, zze, zzg and zzj pick error, warning, info and debug.
 */
public final class zze {

    /** Writes messages at one level; zzo attaches a cause, zzq formats its arguments. */
    public static final class zza {
        private final String tag;
        private final int priority;
        private final Throwable cause;

        zza(String tag, int priority, Throwable cause) {
            this.tag = tag;
            this.priority = priority;
            this.cause = cause;
        }

        /**
         * Returns a new writer rather than changing this one, so a writer without a cause can be
         * reused.
         */
        public zza zzo(Throwable throwable) {
            return new zza(tag, priority, throwable);
        }

        public void zzp(String message) {
            // The stack trace follows a newline in the same log entry.
            Log.println(priority, tag, cause == null ? message : message + '\n' + Log.getStackTraceString(cause));
        }

        public void zzq(String format, Object... args) {
            // String.format uses the default locale and throws IllegalFormatException when the
            // arguments don't fit the format.
            zzp(String.format(format, args));
        }
    }

    private final String tag;

    private zze(String tag) {
        this.tag = tag;
    }

    public static zze zza(String tag) {
        return new zze(tag);
    }

    /**
     * Each call gives a fresh writer with no cause attached.
     */
    public zza zzd() {
        return new zza(tag, Log.ERROR, null);
    }

    public zza zze() {
        return new zza(tag, Log.WARN, null);
    }

    public zza zzg() {
        return new zza(tag, Log.INFO, null);
    }

    public zza zzj() {
        return new zza(tag, Log.DEBUG, null);
    }
}
