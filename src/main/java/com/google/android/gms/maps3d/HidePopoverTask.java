/*
 * Runnable that calls hide on the one popover it was built with, on whichever thread runs it.
 */
package com.google.android.gms.maps3d;

final class HidePopoverTask implements Runnable {
    private final Popover zza;

    @Override
    public final void run() {
        int i = PopoverManager.zza;
        this.zza.hide();
    }

    HidePopoverTask(Popover popover) {
        this.zza = popover;
    }
}
